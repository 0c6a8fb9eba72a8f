/*
 * Response wrapper that carries an AgentListBean payload next to the fields inherited from Res.
 */
package com.cyvetor.android.bean;

public class AgentListBeanRes extends Res implements Imark {
    private AgentListBean data;

    public AgentListBean getData() {
        return data;
    }

    public void setData(AgentListBean data) {
        this.data = data;
    }
}
