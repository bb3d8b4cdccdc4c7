/*
 * Holds the relative request paths for the remote-consultation quick-reply, prescription reply and
 * consultation list, detail, history and appointment endpoints, which YZInquireService reads in
 * its Retrofit annotations. Each is a static final String literal, so it is a compile-time
 * constant, which Java requires for annotation values. Every path starts with "/", so Retrofit
 * resolves it against the host of its base URL instead of appending it to the base path.
 */
package com.jd.dh.app.api.yz.inquire;

/**
 * 远诊相关的接口地址
 */
public class YZInquireHttpAddress {
    //在线问诊相关
    //开方回复单
    public static final String D_DIAG_SENDRIGHTPACKAGE = "/d/diag/sendRightPackage";//开方回复单
    //快捷回复列表
    public static final String D_DIAG_QUICKREPLY_DELETEBYCONTENTIDLIST = "/d/diag/quickReply/deleteByContentIdList";//删除快捷回复
    public static final String D_DIAG_QUICKREPLY_DELETEBYGROUPIDLIST = "/d/diag/quickReply/deleteByGroupIdList";//删除分组（多个）
    public static final String D_DIAG_QUICKREPLY_GETGROUPCONTENTLIST = "/d/diag/quickReply/getGroupContentList";//根据群组id获取问题列表
    public static final String D_DIAG_QUICKREPLY_GETGROUPLIST = "/d/diag/quickReply/getGroupList";//获取群组列表
    public static final String D_DIAG_QUICKREPLY_REORDERFORCONTENT = "/d/diag/quickReply/reOrderForContent";//对组内问题进行排序
    public static final String D_DIAG_QUICKREPLY_REORDERFORGROUP = "/d/diag/quickReply/reOrderForGroup";//修改群组排序
    public static final String D_DIAG_QUICKREPLY_SAVEGROUP = "/d/diag/quickReply/saveGroup";//保存新群组名称
    public static final String D_DIAG_QUICKREPLY_SAVEGROUPCONTENT = "/d/diag/quickReply/saveGroupContent";//保存群组关联数据
    public static final String D_DIAG_QUICKREPLY_UPDATECONTENTBYCONTENTID = "/d/diag/quickReply/updateContentByContentId";//修改某条单品内容
    public static final String D_DIAG_QUICKREPLY_UPDATEGROUPBAMEBYID = "/d/diag/quickReply/updateGroupNameById"; //修改群组名称
    //实时问诊
    public static final String D_INQUIRE_LIST = "/d/diag/diagList";//根据状态加載問詰列表
    public static final String D_DIAG_GETDIAGDETAIL = "/d/diag/getDiagDetail";//获取问诊详情
    public static final String D_DIAG_HISTORYDIAGLIST = "/d/diag/historyDiagList";//历史问诊/既往问诊
    public static final String D_DIAG_UPDATE_ORDER_TIME = "/d/diag/updateOrderTime";//修改预约时间

}
