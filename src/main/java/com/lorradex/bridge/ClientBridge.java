/*
 * Adapts the ClientApi interface to a single Function call and back. Each ClientApi method runs on
 * target when one is set. Otherwise it packs a method number at key 0 and its arguments at keys 1
 * and up into a SparseArray and passes that to handler. apply does the reverse: it unpacks such an
 * array and calls the matching ClientApi method on this object, so two bridges can talk through
 * Function alone. Callbacks cross in either direction inside bridge wrappers. Number -4 with a
 * non-null Function clears target, so later calls go to that handler while target stays null.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.callback.ClientCallback;
import com.lorradex.callback.ClientCallbackBridge;
import com.lorradex.callback.ClientHandler;
import com.lorradex.callback.ClientHandlerBridge;
import com.lorradex.callback.OpenCallback;
import com.lorradex.callback.OpenCallbackBridge;
import com.lorradex.callback.ReportCallback;
import com.lorradex.callback.ReportCallbackBridge;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

/**
 * 客户端对象桥接
 */
@ClassVersion(version = {0, 1, 203, 121})
public class ClientBridge implements ClientApi,Function{
	//目标对象
	public volatile ClientApi target;
	//桥接处理器
	public volatile Function handler;
	
	
	// Direct mode: handler starts null, and every api method forwards to this target until apply
	// receives number -4.
	public ClientBridge(ClientApi target){
		this.target = target;
	}
	
	// Handler mode: target is null, so every api method is encoded as a SparseArray and passed to
	// this handler.
	public ClientBridge(Function handler){
		this.handler = handler;
	}
	// args[0] 为方法编号，其余位置为参数；回调参数以 Function 形式传递并在此包装
	@Override
	public Object apply(Object obj){
		// The caller must pass a SparseArray whose key 0 holds a boxed Integer, because a missing
		// key 0 unboxes null and throws. The numbers match those the api methods below put at key
		// 0. For example, getName on one bridge sends {0:9}, and apply on the receiving bridge
		// runs its own getName and returns the String.
		SparseArray<Object> args = (SparseArray)obj;
		switch((int)args.get(0)){
			case -5:{// current delegate
				// Returns the active delegate itself, preferring target, without calling through
				// to it.
				return target!=null?target:handler;
			}
			case -4:{// set handler
				// This local named target holds the new handler, not the field; a null value
				// leaves the bridge unchanged.
				Function target = (Function)args.get(1);
				if(target==null){
					return null;
				}
				this.handler = target;
				// Clearing target is what switches every api method to the handler path, since
				// each one tests target first.
				this.target = null;
				return null;
			}
			case 1:{// open
				// A non-null Function at key 2 is wrapped so open receives an OpenCallback; null
				// stays null.
				this.open((android.content.Context)args.get(1),args.get(2)!=null?new OpenCallbackBridge((Function) args.get(2)):null);
				return null;
			}
			case 2:{// put
				this.put((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 3:{// report
				// Key 3 must hold a Boolean and key 4 a Long; a boxed Integer at key 4 fails the
				// cast with ClassCastException.
				this.report((String)args.get(1),(org.json.JSONObject)args.get(2),(boolean)args.get(3),(long)args.get(4),args.get(5)!=null?new ReportCallbackBridge((Function) args.get(5)):null);
				return null;
			}
			case 4:{// setCallback
				this.setCallback((String)args.get(1),args.get(2)!=null?new ClientCallbackBridge((Function) args.get(2)):null);
				return null;
			}
			case 5:{// addListener
				this.addListener((String)args.get(1),args.get(2)!=null?new ClientCallbackBridge((Function) args.get(2)):null);
				return null;
			}
			case 6:{// start
				this.start();
				return null;
			}
			case 7:{// setTimeout
				this.setTimeout((int)args.get(1));
				return null;
			}
			case 8:{// getCount
				// The int result is autoboxed to Integer, which getCount on the sending side
				// unboxes.
				return this.getCount();
			}
			case 9:{// getName
				return this.getName();
			}
			case 10:{// select
				this.select((String)args.get(1));
				return null;
			}
			case 11:{// remove
				this.remove((String)args.get(1));
				return null;
			}
			case 12:{// setHandler
				this.setHandler((String)args.get(1),args.get(2)!=null?new ClientHandlerBridge((Function) args.get(2)):null);
				return null;
			}
			case 13:{// setName
				this.setName((String)args.get(1));
				return null;
			}
			// Unknown method numbers are ignored and yield null.
			default:return null;
		}
	}
	
	// ------------------------------------------------------------ api  ------------------------------------------------------------
	
	@Override
	public String getName(){
		if(target!=null){
			return target.getName();
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,9);
		// On the handler path the reply to number 9 must be a String or null, or the cast throws.
		return (String)handler.apply(args);
	}
	@Override
	public void setName(String cachePrefix){
		if(target!=null){
			target.setName(cachePrefix);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,13);
		args.put(1,cachePrefix);
		handler.apply(args);
	}
	@Override
	public int getCount(){
		if(target!=null){
			return target.getCount();
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,8);
		// A null reply to number 8 makes the unboxing throw NullPointerException.
		return (Integer)handler.apply(args);
	}
	@Override
	public void remove(String client){
		if(target!=null){
			target.remove(client);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,11);
		args.put(1,client);
		handler.apply(args);
	}
	@Override
	public void addListener(String client, ClientCallback callback){
		if(target!=null){
			target.addListener(client, callback);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,5);
		args.put(1,client);
		// The callback is wrapped so it can cross as a value; the receiving apply casts key 2 to
		// Function and wraps it again as a ClientCallback.
		args.put(2, callback!=null?new ClientCallbackBridge(callback):callback);
		handler.apply(args);
	}
	@Override
	public void start(){
		if(target!=null){
			target.start();
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,6);
		handler.apply(args);
	}
	@Override
	public void setTimeout(final int timeout){
		if(target!=null){
			target.setTimeout(timeout);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,7);
		args.put(1,timeout);
		handler.apply(args);
	}
	@Override
	public void open(android.content.Context applicationContext, OpenCallback config){
		if(target!=null){
			target.open(applicationContext, config);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,1);
		args.put(1,applicationContext);
		// The same null check as in apply, so a null callback arrives as null rather than as a
		// wrapper.
		args.put(2, config!=null?new OpenCallbackBridge(config):config);
		handler.apply(args);
	}
	@Override
	public void select(String client){
		if(target!=null){
			target.select(client);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,10);
		args.put(1,client);
		handler.apply(args);
	}
	@Override
	public void setHandler(String client, ClientHandler callback){
		if(target!=null){
			target.setHandler(client, callback);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,12);
		args.put(1,client);
		args.put(2, callback!=null?new ClientHandlerBridge(callback):callback);
		handler.apply(args);
	}
	@Override
	public void setCallback(String client, ClientCallback callback){
		if(target!=null){
			target.setCallback(client, callback);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,4);
		args.put(1,client);
		args.put(2, callback!=null?new ClientCallbackBridge(callback):callback);
		handler.apply(args);
	}
	@Override
	public void put(String client, String message){
		if(target!=null){
			target.put(client, message);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,2);
		args.put(1,client);
		args.put(2,message);
		handler.apply(args);
	}
	@Override
	public void report(String client, org.json.JSONObject config, boolean isRegister, long timeout, ReportCallback callback){
		if(target!=null){
			// On the direct path the callback is passed unwrapped.
			target.report(client, config, isRegister, timeout, callback);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,3);
		args.put(1,client);
		args.put(2,config);
		args.put(3,isRegister);
		// timeout autoboxes to Long here, matching the (long) cast in apply case 3.
		args.put(4,timeout);
		args.put(5, callback!=null?new ReportCallbackBridge(callback):callback);
		handler.apply(args);
	}
}
