package com.dranoza.evnemex.toDoList;

import com.dranoza.evnemex.model.ToDoList;

import java.util.Comparator;

/**
 * Orders lists by title ignoring case, so "apple" precedes "Banana".
 */
public final class TitleComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ToDoList t1 = (ToDoList) o1;
        ToDoList t2 = (ToDoList) o2;
        return t1.getTitle().compareToIgnoreCase(t2.getTitle());
    }
}
