/*
 * Three fixed owner kinds a file can belong to, as enum constants.
 */
package com.zenbeza.account.controller;

/**
 * 文件所属对象的类型
 */
public enum OBJTYPE {
	USER, CROWD, GROUP
}
