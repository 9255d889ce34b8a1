/*
 * Holds one vird's id and name as plain fields; the name-only constructor leaves id at 0 until
 * setId is called, and toString prints both fields.
 */
package com.BriroRix.Model;

/**
 * One stored vird: a row of the Virds table.
 */
public class Vird {

    private int id;
    private String name;

    public Vird() {
    }

    public Vird(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Vird [id=" + id + ", name=" + name + "]";
    }
}
