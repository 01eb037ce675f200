package com.dranoza.evnemex.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A to-do item ("tblToDoList"): title, reminder time and date (epoch ms), repeat days (comma list)
 * and reminder text.
 */
@DatabaseTable(tableName = "tblToDoList")
public class ToDoList implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "timeTodo")
    private Long timeTodo;
    @DatabaseField(columnName = "dateTodo")
    private Long dateTodo;
    @DatabaseField(columnName = "repeatTodo")
    private String repeatTodo;
    @DatabaseField(columnName = "remindertext")
    private String remindertext;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTimeTodo() {
        return timeTodo;
    }

    public void setTimeTodo(Long timeTodo) {
        this.timeTodo = timeTodo;
    }

    public Long getDateTodo() {
        return dateTodo;
    }

    public void setDateTodo(Long dateTodo) {
        this.dateTodo = dateTodo;
    }

    public String getRepeatTodo() {
        return repeatTodo;
    }

    public void setRepeatTodo(String repeatTodo) {
        this.repeatTodo = repeatTodo;
    }

    public String getRemindertext() {
        return remindertext;
    }

    public void setRemindertext(String remindertext) {
        this.remindertext = remindertext;
    }
}
