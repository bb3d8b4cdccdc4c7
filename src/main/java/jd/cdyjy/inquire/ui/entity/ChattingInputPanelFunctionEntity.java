package jd.cdyjy.inquire.ui.entity;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/**
 * One function of the chat input panel: which function it is, its icon and its title.
 */
public class ChattingInputPanelFunctionEntity {
    public ChattingBottomPanel.PanelFunctionId functionId;
    public int iconRes;
    public String title;

    public ChattingInputPanelFunctionEntity(ChattingBottomPanel.PanelFunctionId functionId, int iconRes, String title) {
        this.functionId = functionId;
        this.iconRes = iconRes;
        this.title = title;
    }
}
