/*
 * Response wrapper that adds a parsed data-flow template to the common fields of BaseBean.
 */
package com.honeywell.cardiagnose.bean.car;

import com.honeywell.cardiagnose.bean.user.BaseBean;

/**
 * 数据流详情返回结果
 */
public class DetailResult extends BaseBean {

    /**
     * With no annotation, Gson's default naming matches this field to the JSON key "Data" exactly.
     */
    private DataFlowTemplate Data;

    public DataFlowTemplate getData() {
        return Data;
    }

    public void setData(DataFlowTemplate template) {
        Data = template;
    }
}
