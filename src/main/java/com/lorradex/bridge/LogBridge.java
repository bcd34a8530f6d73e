/*
 * Adapts the LogSink interface to a single Function call and back, in the same pattern as
 * ClientBridge. Each LogSink method forwards to target when set. Otherwise it encodes a method
 * number and its arguments in a SparseArray for handler, and apply decodes such an array and
 * invokes the matching method on this object. Overloads get distinct numbers so each argument
 * layout is fixed: 9, 15 and 16 for debug, and 12 and 13 for error. Number -4 with a non-null
 * Function clears target and routes later calls to it; -5 returns the active delegate.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import java.util.function.Function;

import com.lorradex.annotation.ClassVersion;

/**
 * 日志处理对象桥接
 */
@ClassVersion(version = {0, 1, 203, 13})
public class LogBridge implements LogSink,Function{
	//目标对象
	public volatile LogSink target;
	//桥接处理器
	public volatile Function handler;
	
	
	// Direct mode: calls go to this sink until apply receives number -4.
	public LogBridge(LogSink target){
		this.target = target;
	}
	
	// Handler mode: target is null, so every call is encoded and passed to this Function.
	public LogBridge(Function handler){
		this.handler = handler;
	}
	// args[0] 为方法编号，其余位置为参数
	@Override
	public Object apply(Object obj){
		// Key 0 must hold a boxed Integer method number; argument keys start at 1.
		SparseArray<Object> args = (SparseArray)obj;
		switch((int)args.get(0)){
			case -5:{// current delegate
				return target!=null?target:handler;
			}
			case -4:{// set handler
				// This local shadows the target field and holds the new handler; null is ignored.
				Function target = (Function)args.get(1);
				if(target==null){
					return null;
				}
				this.handler = target;
				// With target null, every api method takes the handler path from now on.
				this.target = null;
				return null;
			}
			case 1:{// configure
				// configure is the only LogSink method here whose result crosses the bridge, as a
				// boxed Boolean.
				return this.configure((android.content.Context)args.get(1),(org.json.JSONObject)args.get(2));
			}
			case 2:{// setExecutor
				this.setExecutor((java.util.concurrent.ScheduledExecutorService)args.get(1));
				return null;
			}
			case 3:{// close
				this.close();
				return null;
			}
			case 4:{// setLevel
				// Key 1 must hold a boxed Integer, as setLevel's autoboxed int does.
				this.setLevel((int)args.get(1));
				return null;
			}
			case 5:{// init
				this.init((android.content.Context)args.get(1),(String)args.get(2),(String)args.get(3));
				return null;
			}
			case 6:{// log
				this.log((String)args.get(1));
				return null;
			}
			case 7:{// flush
				this.flush();
				return null;
			}
			case 8:{// info
				this.info((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 9:{// debug
				this.debug((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 10:{// warn
				this.warn((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 11:{// verbose
				this.verbose((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 12:{// error
				// Number 12 is error(module, throwable), with the Throwable at key 2; number 13
				// adds a message, which moves the Throwable to key 3.
				this.error((String)args.get(1),(Throwable)args.get(2));
				return null;
			}
			case 13:{// error
				this.error((String)args.get(1),(String)args.get(2),(Throwable)args.get(3));
				return null;
			}
			case 14:{// trace
				this.trace((String)args.get(1),(String)args.get(2));
				return null;
			}
			case 15:{// debug
				// Number 15 carries module, message and Throwable; number 16 drops the message, so
				// its Throwable sits at key 2.
				this.debug((String)args.get(1),(String)args.get(2),(Throwable)args.get(3));
				return null;
			}
			case 16:{// debug
				this.debug((String)args.get(1),(Throwable)args.get(2));
				return null;
			}
			case 17:{// release
				this.release();
				return null;
			}
			// Unknown numbers are ignored and return null.
			default:return null;
		}
	}
	
	// ------------------------------------------------------------ api  ------------------------------------------------------------
	
	@Override
	public void trace(String module, String param){
		if(target!=null){
			target.trace(module, param);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,14);
		args.put(1,module);
		args.put(2,param);
		// trace crosses as number 14, with module at key 1 and param at key 2.
		handler.apply(args);
	}
	@Override
	public void release(){
		if(target!=null){
			target.release();
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,17);
		// Methods without arguments send only key 0.
		handler.apply(args);
	}
	@Override
	public void warn(String module, String param){
		if(target!=null){
			target.warn(module, param);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,10);
		args.put(1,module);
		args.put(2,param);
		handler.apply(args);
	}
	@Override
	public void flush(){
		if(target!=null){
			target.flush();
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,7);
		handler.apply(args);
	}
	@Override
	public void debug(String module, String param){
		if(target!=null){
			target.debug(module, param);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,9);
		args.put(1,module);
		args.put(2,param);
		handler.apply(args);
	}
	@Override
	public void debug(String module, String param, Throwable throwable){
		if(target!=null){
			target.debug(module, param, throwable);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,15);
		args.put(1,module);
		args.put(2,param);
		// The Throwable goes at key 3 here, matching apply case 15.
		args.put(3,throwable);
		handler.apply(args);
	}
	@Override
	public void debug(String module, Throwable throwable){
		if(target!=null){
			target.debug(module, throwable);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,16);
		args.put(1,module);
		// The Throwable goes at key 2 here, matching apply case 16.
		args.put(2,throwable);
		handler.apply(args);
	}
	@Override
	public void close(){
		if(target!=null){
			target.close();
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,3);
		handler.apply(args);
	}
	@Override
	public void setLevel(final int level){
		if(target!=null){
			target.setLevel(level);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,4);
		args.put(1,level);
		handler.apply(args);
	}
	@Override
	public void init(android.content.Context context, String directory, String name){
		if(target!=null){
			target.init(context, directory, name);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,5);
		args.put(1,context);
		args.put(2,directory);
		args.put(3,name);
		handler.apply(args);
	}
	@Override
	public void log(String message){
		if(target!=null){
			target.log(message);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,6);
		args.put(1,message);
		handler.apply(args);
	}
	@Override
	public void info(String module, String param){
		if(target!=null){
			target.info(module, param);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,8);
		args.put(1,module);
		args.put(2,param);
		handler.apply(args);
	}
	@Override
	public void error(String module, String message, Throwable throwable){
		if(target!=null){
			target.error(module, message, throwable);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,13);
		args.put(1,module);
		args.put(2,message);
		args.put(3,throwable);
		handler.apply(args);
	}
	@Override
	public void error(String module, Throwable throwable){
		if(target!=null){
			target.error(module, throwable);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,12);
		args.put(1,module);
		args.put(2,throwable);
		handler.apply(args);
	}
	@Override
	public void setExecutor(final java.util.concurrent.ScheduledExecutorService executor){
		if(target!=null){
			target.setExecutor(executor);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,2);
		args.put(1,executor);
		// The executor object itself is placed in the array and handed to the handler.
		handler.apply(args);
	}
	@Override
	public boolean configure(android.content.Context context, org.json.JSONObject config){
		if(target!=null){
			return target.configure(context, config);
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,1);
		args.put(1,context);
		args.put(2,config);
		// A null reply to number 1 fails the unboxing with NullPointerException, so a handler must
		// answer with a Boolean.
		return (Boolean)handler.apply(args);
	}
	@Override
	public void verbose(String module, String param){
		if(target!=null){
			target.verbose(module, param);
			return;
		}
		SparseArray<Object> args = new SparseArray<Object>();
		args.put(0,11);
		args.put(1,module);
		// verbose crosses as number 11, with both Strings in the same layout as info, debug, warn
		// and trace.
		args.put(2,param);
		handler.apply(args);
	}
}
