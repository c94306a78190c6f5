/*
 * Empty common supertype that several of the model beans extend.
 */
package com.elsaro.musicalmemory.mvc.model;

public class BaseBean {
}
