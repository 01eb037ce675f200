// Stand-in for Firestore's QueryDocumentSnapshot: one document (id and fields) of a query result.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    public QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }

    public Map<String, Object> getData() { return data; }

    public String getString(String field) {
        Object v = data.get(field);
        return v == null ? null : v.toString();
    }

    /** Maps the fields onto a bean by name, as Firestore does. */
    public <T> T toObject(Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), type);
    }
}
