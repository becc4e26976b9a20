/*
 * Handles the sex choice on the first-run screen. The model is created only in onUiReady, so
 * choiceBoy and choiceGirl must not run before the view is ready. choiceSex saves the sex, marks
 * the app as used, adds a desktop shortcut if none is known, and then tells the view to enter the
 * main screen.
 */
package com.calravo.purchase.sexchoice;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.welcome.WelcomeActivity;

/**
 * 选择性别的Presenter.
 */
public class SexChoicePresenter extends BasicPresenter<SexChoicePresenter.ISexChoiceView> {

    public interface ISexChoiceView extends BaseUI {

    	//首次安装完毕，后进入主界面
        void enterMain();
    }
	
    /**
     * IModel
     */
    public interface ISexChoiceModel {
        void saveTheme(Sex sex);

        void saveSex(Sex sex);

        void setAppUsed();
    }
	

	private ISexChoiceModel mModel;


	public SexChoicePresenter() {
		super(false);
	}


	@Override
	public void onUiReady(ISexChoiceView ui, BaseCoreActivity activity) {
		super.onUiReady(ui, activity);
		mModel = new SexChoiceModel();
	}

    /**
     * Choice boy.
     */
	public void choiceBoy() {
		choiceSex(Sex.SEX_BOY);
	}

    /**
     * Choice girl.
     */
	public void choiceGirl() {
		choiceSex(Sex.SEX_GIRL);
	}

    /**
     * Set sex button
     *
     * @param sex the sex
     */
    private void choiceSex(Sex sex) {
        // First, save the sex.
        mModel.saveSex(sex);

        setAppUsed();
        addShortcutIfNotExists();

        // If the view is gone, the data is still saved but no navigation happens.
        if (getUi() != null) {
            getUi().enterMain();
        }
    }

    /**
     * 设置APP状态为已使用
     */
    private void setAppUsed() {
        mModel.setAppUsed();
    }

    /**
     * 添加快捷方式到桌面，没有添加过的才会为其添加快捷方式
     */
    private void addShortcutIfNotExists() {
        // A shortcut is added only when both the launcher check and the stored flag say none
        // exists. The flag is set afterwards, so later calls skip it even if the launcher check
        // cannot see the shortcut.
        if (!CalravoUtils.hasShortcut(getActivity()) &&
                !CalravoConfiguration.getInstance().isShortCutExists(getActivity())) {
            CalravoUtils.addShortcutToDesktop(getActivity(), WelcomeActivity.class);
            CalravoConfiguration.getInstance().setShortCutExists(getActivity(), true);
        }
    }
}
