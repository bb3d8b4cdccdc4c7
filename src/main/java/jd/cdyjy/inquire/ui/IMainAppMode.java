package jd.cdyjy.inquire.ui;

/**
 * The app's main screen as AppConfig knows it: it owns the BaseHelper whose packet collector the
 * fragments use.
 */
public interface IMainAppMode {
    BaseHelper getBaseHelper();
}
