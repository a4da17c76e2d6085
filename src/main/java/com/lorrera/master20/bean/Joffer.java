/*
 * Contact name and phone, held in public mutable fields with no getters.
 */
package com.lorrera.master20.bean;

public class Joffer {

    public String joLinkMan;
    public String joLinkManPhone;
}
