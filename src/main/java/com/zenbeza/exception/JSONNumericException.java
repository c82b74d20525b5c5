/*
 * Unchecked error for a network response that could not be parsed, with the message optionally
 * naming the non-numeric field.
 */
package com.zenbeza.exception;

public class JSONNumericException extends RuntimeException {

	private static final long serialVersionUID = -5022251260111460027L;
	
	public JSONNumericException( String key ) {
		super("parse network response error, the field "+key+" is not numeric");
	}
	
	public JSONNumericException(){
		super("parse network response error");
	}

}
