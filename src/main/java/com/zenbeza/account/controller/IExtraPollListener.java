/*
 * Single-method callback that receives each background poll result as an untyped Object.
 */
package com.zenbeza.account.controller;

/**
 * 后台轮询结果的监听
 */
public interface IExtraPollListener {
	void onPollEvent(Object msg);
}
