package jd.cdyjy.inquire.ui;

/**
 * 主界面模式: the main screen as AppConfig keeps it, giving its screen helper.
 */
public interface IMainAppMode {
    BaseHelper getBaseHelper();
}
