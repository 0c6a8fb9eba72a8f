/*
 * Holds the list of an owner's managers, each with ids, name, phone, monthly fee and acceptance
 * flag, all kept as text.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The owner's managers (agentlist). Passed whole to the authorize-manager screen in a Bundle.
 */
public class AgentListBean implements Serializable {
    /**
     * Both this class and its elements implement Serializable, which the Bundle transfer needs;
     * the list stays null unless filled.
     */
    private List<AgentlistBean> agentlist;

    public List<AgentlistBean> getAgentlist() {
        return agentlist;
    }

    /**
     * One manager. confirmFlag "1" means the manager has accepted; payment is the monthly fee.
     * id, payment and confirmFlag go on to the manager editing screen.
     */
    public static class AgentlistBean implements Serializable {
        private String id;
        private String userId;
        private String username;
        private String phone;
        /**
         * payment and confirmFlag are text: compare confirmFlag with "1" as a string, and parse
         * payment before any arithmetic.
         */
        private String payment;
        private String confirmFlag;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getPayment() {
            return payment;
        }

        public String getConfirmFlag() {
            return confirmFlag;
        }
    }
}
