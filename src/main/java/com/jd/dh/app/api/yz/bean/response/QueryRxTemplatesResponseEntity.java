package com.jd.dh.app.api.yz.bean.response;

import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 处方模版查询接口返回类
 */
public class QueryRxTemplatesResponseEntity implements Serializable{

    /**
     * pageNum : 1                 当前第几页
     * pageSize : 5                当前每页条数
     * size : 2                    当前页处方模版数量
     * startRow : 0
     * endRow : 1
     * total : 2                   处方模版总数
     * pages : 1                   总页数
     * list : []
     * prePage : 0
     * nextPage : 0
     * isFirstPage : true
     * isLastPage : true
     * hasPreviousPage : false
     * hasNextPage : false
     * navigatePages : 8
     * navigateFirstPage : 1
     * navigateLastPage : 1
     * navigatepageNums : [1]
     */

    public int pageNum;
    /**
     * In the sample, page 1 with 2 rows has startRow 0 and endRow 1. pageNum counts from 1, while
     * startRow and endRow are 0-based row indexes.
     */
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    /**
     * total counts templates across all pages. In the sample, 2 templates at 5 per page give pages
     * 1.
     */
    public int total;
    public int pages;
    public int prePage;
    public int nextPage;
    /**
     * These flags come from the server. Nothing here keeps them in step with pageNum or pages.
     */
    public boolean isFirstPage;
    public boolean isLastPage;
    public boolean hasPreviousPage;
    public boolean hasNextPage;
    public int navigatePages;
    public int navigateFirstPage;
    public int navigateLastPage;
    /**
     * This may be null when the key is absent, so check it before iterating.
     */
    public List<ListBean> list;
    /**
     * The sample holds only [1] while navigatePages is 8, because just one page exists.
     */
    public List<Integer> navigatepageNums;

    /**
     * A multi-type list adapter chooses this item's layout through getItemType().
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * This must differ from every other item type shown in the same adapter.
         */
        public static final int ITEM_TYPE_RX_TEMPLATE = 2;
        /**
         * templateName : 感冒模版2                处方模版名称
         * createdTime : 2020-08-03 15:41:31       处方模版创建时间
         * templateDesc : 感冒描述                 处方模版描述
         * rxTemplateId : 10000117                 处方模版Id
         * drugstoreId : 1                         药店Id
         * chineseHerbalType : 1                   中药类型(单煎、多煎、自定义)
         * doctorPin : demo_pin                    医生账号
         * templateType : 1                        模版类型，1：西药，2：中药
         * templateDrugVOS : []
         */
        public String templateName;
        public String createdTime;
        public String templateDesc;
        /**
         * The id is held as a long even though the sample value 10000117 would fit an int.
         */
        public long rxTemplateId;
        public long drugstoreId;
        public int chineseHerbalType;
        public String doctorPin;
        public int templateType;
        public List<TemplateDrugVOSBean> templateDrugVOS;

        @Override
        public int getItemType() {
            // Every template returns this one type whatever its templateType, so western and TCM
            // templates share a layout.
            return ITEM_TYPE_RX_TEMPLATE;
        }

        /**
         * sellStatus starts at 1. When the JSON omits it and the no-arg constructor runs, the drug
         * reads as purchasable.
         */
        public static class TemplateDrugVOSBean {
            /**
             * sellStatus : 1                              该处方下药品的售状态，1：可购买，2：删除，3：下架(不可买)，4：锁价(不可买)
             * drugAmount : 2                              该处方下药品的药品数量
             * specialUsage : 0                            是否为特殊用法，1：特殊用法，0：非特殊用法
             * drugId : 10000024395                        药品ID
             * drugName : 酚咖片(复方)                         药品通用名称
             * specification : *36片/瓶-3.98g*36片/瓶      药品规格
             * specificationUnit : 瓶                      包装单位
             * specificationNum : 1                        包装数量
             * maxUsingNum : 3                             单次最大可用包装数量
             * specialUsageDesc : 用法描述                  特殊用法描述
             * sameDrug : true                             是否为同款药品(申请托管是否包含该药品)
             * rxTemplateId : 10000117                     处方模版id
             * doctorPin : demo_pin                        医生Pin
             * rxItemVO : {"patientPin":"demo_pin","diagId":10000013,"drugstoreId":1,"skuId":100003239186,"manufacturer":"南京海辰药业有限公司","doctorPin":"demo_pin","frequency":"name_bid","dosage":"2011","useUnit":"丸","usageMethod":"usageName_oral","drugItem":"1^0,1#1^1,2#1^0,1#1^0,1#1^0,1#1^1,1","expiredTime":"2020-08-31","remark":"遗","rxId":10000089,"days":5,"drugAmount":2,"batchNo":"2020082401","excessFlag":false,"specialUsage":0,"specialUsageDesc":"用法描述","drugSkuType":0,"drugId":10000024395,"maxUseNum":3,"drugName":"酚咖片(复方)","skuName":"酚咖片(复方)","specification":"30mg*100片/盒","skuPrice":"4.47","perDosage":"2"}
             */

            public int sellStatus = 1;
            public int drugAmount;
            public int specialUsage;
            public long drugId;
            public String drugName;
            public String specification;
            public String specificationUnit;
            public int specificationNum;
            public int maxUsingNum;
            public String specialUsageDesc;
            public boolean sameDrug;
            public long rxTemplateId;
            public String doctorPin;
            /**
             * This is the full nested prescription line, and it may be null when the key is
             * absent.
             */
            public RxItemVOBean rxItemVO;

            /**
             * The limits in the notes below are not checked here: days up to 30, drugAmount up to
             * 300, batchNo up to 30 characters and perDosage up to 99.
             */
            public static class RxItemVOBean {
                /**
                 * patientPin : demo_pin
                 * diagId : 10000013
                 * drugstoreId : 1
                 * skuId : 100003239186
                 * manufacturer : 南京海辰药业有限公司
                 * doctorPin : demo_pin
                 * frequency : name_bid                    用法 没有用法时候，默认为空字符串
                 * dosage : 2011
                 * useUnit : 丸
                 * usageMethod : usageName_oral            服法
                 * drugItem : 1^0,1#1^1,2#1^0,1#1^0,1#1^0,1#1^1,1  药品明细 复杂数据，谨慎做二次字符拆分
                 * expiredTime : 2020-08-31           有效期
                 * remark : 遗
                 * rxId : 10000089
                 * days : 5                                    天数 不能超过30天
                 * drugAmount : 2                              药品数量 不能超过300
                 * batchNo : 2020082401                batchNo 不能超过30个字符
                 * excessFlag : false                  默认false
                 * specialUsage : 0
                 * specialUsageDesc : 用法描述
                 * drugSkuType : 0
                 * drugId : 10000024395
                 * maxUseNum : 3
                 * drugName : 酚咖片(复方)
                 * skuName : 酚咖片(复方)
                 * specification : 30mg*100片/盒      规格
                 * skuPrice : 4.47                     单个价格
                 * perDosage : 2                       每次剂量 不能超过99
                 */
                public String patientPin;
                public int diagId;
                public int drugstoreId;
                public long skuId;
                public String manufacturer;
                public String doctorPin;
                /**
                 * Per the notes, "no usage" arrives as an empty string. Test for empty, not only
                 * for null.
                 */
                public String frequency;
                /**
                 * dosage and perDosage are numeric text and must be parsed before any arithmetic.
                 */
                public String dosage;
                public String useUnit;
                public String usageMethod;
                /**
                 * Pass this text on unchanged and do not split it apart.
                 */
                public String drugItem;
                public String expiredTime;
                public String remark;
                public int rxId;
                public int days;
                public int drugAmount;
                public String batchNo;
                public boolean excessFlag;
                public int specialUsage;
                public String specialUsageDesc;
                public int drugSkuType;
                public long drugId;
                public int maxUseNum;
                public String drugName;
                public String skuName;
                public String specification;
                /**
                 * The price is text such as "4.47" and must be parsed before any arithmetic.
                 */
                public String skuPrice;
                public String perDosage;
            }
        }
    }
}
