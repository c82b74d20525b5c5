/*
 * Six fixed directory kinds, usable in switches and as map keys.
 */
package com.zenbeza.account.controller;

/**
 * 文件目录的类型
 */
public enum DIRTYPE {
	PORTRAIT, CHAT_IMAGE, CHAT_VOICE, CATCHER, UIL, CACHE
}
