/*
 * Stand-in for xUtils' SqlInfo (com.lidroid.xutils.db.sqlite): one SQL statement and the values
 * bound to its '?' placeholders, in order.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class SqlInfo {
    private String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo() {
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArgs(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                bindArgs.add(arg);
            }
        }
    }

    /** The bound values as strings, the form SQLiteDatabase.rawQuery takes; null when there are none. */
    public String[] getBindArgsAsStrArray() {
        if (bindArgs.isEmpty()) {
            return null;
        }
        String[] strings = new String[bindArgs.size()];
        for (int i = 0; i < strings.length; i++) {
            Object arg = bindArgs.get(i);
            strings[i] = arg == null ? null : arg.toString();
        }
        return strings;
    }
}
