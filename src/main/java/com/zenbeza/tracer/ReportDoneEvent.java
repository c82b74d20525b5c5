/*
 * Carries no data, so an instance signals only through its type.
 */
package com.zenbeza.tracer;

/**
 * @ClassName: ReportDoneEvent 
 * @Description:保存,上报完成事件
 *
 */

public class ReportDoneEvent {  
	public ReportDoneEvent(){
		
	}
}
