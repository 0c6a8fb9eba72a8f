/*
 * Turns a JSON reply into a flat list of tree nodes covering three levels. formJson reads code and
 * msg, and only when code is "0" does it walk data, each entry's items, and each of those entries'
 * items. It adds a Node for every entry in parent-before-child order, and each node carries its
 * parent's id. Each Node wraps an Item holding id, name, num and planRent. digui is a separate
 * recursive walk that links nodes by name instead of by id.
 */
package com.cyvetor.android.bean;

import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ContractLeversRes extends Res implements Ijson {
    public List<Node> getList() {
        return list;
    }

    public void setList(List<Node> list) {
        this.list = list;
    }

    /**
     * Filled only by appending and never cleared by formJson, so parsing a second reply into the
     * same object adds its nodes after the earlier ones.
     */
    public List<Node> list = new ArrayList<>();

    @Override
    public void formJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            setCode(jo.optString("code", ""));
            setMsg(jo.optString("msg", ""));
            // With any other code, list is left untouched, while msg is still set for the caller
            // to show.
            if (getCode().equals("0")) {
                JSONArray data = jo.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject joo = data.getJSONObject(i);
                    String id = joo.optString("id", "");
                    String name = joo.optString("name", "");
                    String num = joo.optString("num", "");
                    String planRent = joo.optString("planRent", "");
                    Item item = new Item();
                    item.setId(id);
                    item.setName(name);
                    item.setNum(num);
                    item.setPlanRent(planRent);
                    // Top-level nodes get an empty parent id; their children pass this entry's id
                    // as theirs.
                    Node<String, Item> node = new Node<>(id, "", name, item);
                    list.add(node);
                    // The items value is turned back into text and tokenised again, so only an
                    // array yields children and an object or plain string value is skipped.
                    Object itemsValue = new JSONTokener(joo.optString("items")).nextValue();
                    if (itemsValue instanceof JSONArray) {
                        JSONArray items = (JSONArray) itemsValue;
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject joo1 = items.getJSONObject(j);
                            String id1 = joo1.optString("id", "");//楼层为空
                            // A second-level entry with no id gets one built from the current time
                            // and its index. For example, time 1000 and j 2 give "10002", so its
                            // own children still have a parent id to point at.
                            if (id1.equals("")) {
                                id1 = System.currentTimeMillis() + "" + j;
                            } else {
                                id1 = joo1.optString("id", "");
                            }
                            String name1 = joo1.optString("name", "");
                            String num1 = joo1.optString("num", "");
                            String planRent1 = joo1.optString("planRent", "");
                            Item item1 = new Item();
                            item1.setId(id1);
                            item1.setName(name1);
                            item1.setNum(num1);
                            item1.setPlanRent(planRent1);
                            Node<String, Item> node1 = new Node<>(id1, id, name1, item1);
                            list.add(node1);
                            Object items1Value = new JSONTokener(joo1.optString("items")).nextValue();
                            if (items1Value instanceof JSONArray) {
                                JSONArray items1 = (JSONArray) items1Value;
                                for (int k = 0; k < items1.length(); k++) {
                                    JSONObject joo2 = items1.getJSONObject(k);
                                    String id2 = joo2.optString("id", "");
                                    String name2 = joo2.optString("name", "");
                                    String num2 = joo2.optString("num", "");
                                    String planRent2 = joo2.optString("planRent", "");
                                    Item item2 = new Item();
                                    item2.setId(id2);
                                    // Third-level item names join all three levels plus the
                                    // suffix; for example "A", "3" and "301" give "A3301房". The
                                    // node label itself stays name2.
                                    item2.setName(name + name1 + name2 + "房");
                                    item2.setNum(num2);
                                    item2.setPlanRent(planRent2);
                                    Node<String, Item> node2 = new Node<>(id2, id1, name2, item2);
                                    list.add(node2);
                                }
                            }
                        }
                    }
                }
                // Logs only the number of nodes built, as text.
                LogUtil.d(list.size() + "");
            }
        } catch (JSONException e) {
            // A JSONException, such as a missing data array or an entry that is not an object,
            // stops parsing where it occurs; nodes already added stay in list and nothing is
            // rethrown.
            e.printStackTrace();
        }
    }

    /**
     * In this recursive variant, name serves as both node id and label and is passed down as the
     * children's parent key, so entries with equal names get equal keys. planRent is not read, and
     * JSONException propagates to the caller instead of being caught.
     */
    public void digui(JSONArray data, String pid) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            Item item = new Item();
            JSONObject joo = data.getJSONObject(i);
            String id = joo.optString("id", "");
            String name = joo.optString("name", "");
            String num = joo.optString("num", "");
            item.setId(id);
            item.setName(name);
            item.setNum(num);
            Node<String, Item> node = new Node<>(name, pid, name, item);
            list.add(node);
            // Descends only when items exists and is non-empty as text; getJSONArray then throws
            // if that value is not an array.
            if (joo.has("items") && joo.optString("items").length() > 0) {
                JSONArray ja = joo.getJSONArray("items");
                if (ja != null) {
                    digui(ja, name);
                }
            }
        }
    }

    /**
     * Payload of each node. After formJson, each field is "" when its key was absent, never null.
     */
    public static class Item {
        private String id;
        private String name;
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPlanRent() {
            return planRent;
        }

        public void setPlanRent(String planRent) {
            this.planRent = planRent;
        }

        private String planRent;
    }
}
