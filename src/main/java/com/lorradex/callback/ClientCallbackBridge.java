/*
 * Wraps either a local ClientCallback or a Function handler and answers a small command protocol
 * through apply. The SparseArray argument carries the command code at key 0. Code -5 returns the
 * current delegate, code -4 installs a new handler, and any other code returns null.
 */
package com.lorradex.callback;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

/**
 * 回调对象桥接
 */
@ClassVersion(version = {0, 1, 203, 1})
public class ClientCallbackBridge implements ClientCallback,Function{
	//目标对象
	public volatile ClientCallback target;
	//桥接处理器
	public volatile Function handler;
	
	
	public ClientCallbackBridge(ClientCallback target){
		this.target = target;
	}
	
	public ClientCallbackBridge(Function handler){
		this.handler = handler;
	}
	// args[0] 为方法编号
	@Override
	public Object apply(Object obj){
		SparseArray<Object> args = (SparseArray)obj;
		// Key 0 must hold an Integer; a missing code is null and throws when unboxed.
		switch((int)args.get(0)){
			case -5:{// current delegate
				// A local target takes precedence over the handler.
				return target!=null?target:handler;
			}
			case -4:{// set handler
				Function target = (Function)args.get(1);
				// A null handler is ignored and leaves the bridge unchanged; otherwise the target
				// is cleared so that -5 reports the new handler.
				if(target!=null){
					this.handler = target;
					this.target = null;
				}
				return null;
			}
			default:return null;
		}
	}
}
