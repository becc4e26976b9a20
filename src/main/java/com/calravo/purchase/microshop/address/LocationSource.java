/*
 * Contract for a source that pushes location updates to a single registered listener.
 */
package com.calravo.purchase.microshop.address;

import android.location.Location;

public interface LocationSource {
  void activate(OnLocationChangedListener listener);

  void deactivate();

  interface OnLocationChangedListener {
    void onLocationChanged(Location location);
  }
}
