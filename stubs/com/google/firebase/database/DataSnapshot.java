/*
 * Stand-in for the Firebase Realtime Database client: one node of the JSON file. Children come in
 * key order, and getValue fills an object's fields from the node's fields of the same names.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = node.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Keys sort as plain strings, "10" before "2"; Firebase puts integer-like keys first,
            // in numeric order.
            for (String child : keys) {
                children.add(new DataSnapshot(child, node.opt(child)));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return valueType.cast(value);
        }
        JSONObject node = (JSONObject) value;
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (!node.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                // Only long and String fields are set; Firebase also maps other primitives and
                // nested objects.
                if (field.getType() == long.class) {
                    field.setLong(object, node.getLong(field.getName()));
                } else {
                    field.set(object, node.isNull(field.getName()) ? null : node.getString(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
