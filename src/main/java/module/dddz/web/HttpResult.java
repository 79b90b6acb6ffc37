/*
 * Generic response envelope: a numeric code, a message and a typed data payload in public fields.
 */
package module.dddz.web;

import java.io.Serializable;

public class HttpResult<T> implements Serializable{

    public int code;

    public String message;

    public T data;

}
