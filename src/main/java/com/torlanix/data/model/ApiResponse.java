/*
 * Field names match the reply's JSON keys as Gson reads them, and T gives the type of Data.
 */
package com.torlanix.data.model;

/**
 * Reply of every API call: a return code, a message and the reply's data.
 */
public class ApiResponse<T> {

    public String ReturnCode;
    public String Message;
    public T Data;
}
