/*
 * Shows the user's addresses in a list and keeps it current. process() registers the activity on
 * the default EventBus and asks the presenter for the list. The reply arrives in onRequestSuccess
 * and goes into the AddressAdapter. The list is requested again after an AddressEvent, and after
 * any child screen returns RESULT_OK, such as the add screen opened by the add button. onDestroy
 * undoes the registration made in process().
 */
package com.calravo.purchase.microshop.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calravo.core.exception.BaseError;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.adapter.AddressAdapter;
import com.calravo.purchase.microshop.address.event.AddressEvent;
import com.calravo.purchase.microshop.address.presenter.AddressListPresenter;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The user's addresses: set the default, edit, delete, add. Opened from checkout (pageProperty 1)
 * a tapped address is returned as the result "address".
 */
public class AddressListActivity extends BaseMVPActivity<AddressListPresenter, AddressListPresenter.AddressListUI>
        implements AddressListPresenter.AddressListUI {

    /**
     * Found in initViews and handed to the presenter through getListView.
     */
    private ListView listView;
    /**
     * Holds the address rows; onRequestSuccess replaces its list whenever a load finishes.
     */
    private AddressAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_address_list;
    }

    @Override
    protected AddressListPresenter createPresenter() {
        return new AddressListPresenter(false, this);
    }

    @Override
    protected AddressListPresenter.AddressListUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        listView = (ListView) mViewFinder.find(R.id.micro_address_list);
        getPresenter().setEmptyView((EmptyView) mViewFinder.find(R.id.micro_address_empty));
        topBarView.setTopBarTitle("收货地址");
        adapter = new AddressAdapter(this);
        // The id from the starting intent goes to the adapter as its flag id; without the extra
        // this is null.
        adapter.setFlagId(getIntent().getStringExtra("address_id"));
        listView.setAdapter(adapter);
    }

    @Override
    protected void setViewListener() {
        mViewFinder.find(R.id.micro_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, AddressActivity.class);
                intent.putExtra(Constant.PAGEPROPERTY, Constant.ADDRESS_PAGE_ADD);
                // Request code 0 is not checked in onActivityResult, which reloads on RESULT_OK
                // for any code.
                startActivityForResult(intent, 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing extra reads as 0, so on any other entry path a tap does nothing.
                if (getIntent().getIntExtra(Constant.PAGEPROPERTY, 0) == Constant.ADDRESSITEMCLICKGOORDERCOMMIT) {
                    setResult(RESULT_OK, new Intent().putExtra("address", (CustomerAddress) adapter.getItem(position)));
                    finish();
                }
            }
        });
    }

    @Override
    protected void process() {
        // Registering before the request means an AddressEvent posted while the list loads is not
        // missed; it must be undone in onDestroy, or the bus keeps a reference to the finished
        // activity.
        EventBus.getDefault().register(this);
        getPresenter().requestAddressList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** An address was deleted: the list is loaded again. */
    public void onEventMainThread(AddressEvent event) {
        // The onEventMainThread name makes EventBus call this on the UI thread, so the presenter
        // is called from there.
        getPresenter().requestAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            getPresenter().requestAddressList();
        }
    }

    @Override
    public void onRequestSuccess(List<CustomerAddress> list) {
        adapter.setAddressList(list);
        // Without this notify, the ListView keeps drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(BaseError error) {
    }

    @Override
    public ListView getListView() {
        // Part of the AddressListUI contract the presenter is built with.
        return listView;
    }
}
