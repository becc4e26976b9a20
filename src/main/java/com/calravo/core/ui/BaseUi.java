package com.calravo.core.ui;

/**
 * The later spelling of BaseUI, used by the newer screens; one type with it, so either kind of UI
 * can be handed to a presenter.
 */
public interface BaseUi extends BaseUI {
}
