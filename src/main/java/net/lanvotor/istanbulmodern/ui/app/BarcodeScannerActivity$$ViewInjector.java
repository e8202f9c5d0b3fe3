/*
 * Binds the scanner screen's BarcodeView to the activity's field by id, failing when the id is
 * absent or the view has another type, and clears it on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.BarcodeView;

import net.lanvotor.istanbulmodern.R;

public class BarcodeScannerActivity$$ViewInjector<T extends BarcodeScannerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.barcodeView = (BarcodeView) finder.castView((View) finder.findRequiredView(source, R.id.barcodeView, "field 'barcodeView'"), R.id.barcodeView, "field 'barcodeView'");
  }

  @Override public void reset(T target) {
    target.barcodeView = null;
  }
}
