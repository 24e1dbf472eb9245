/*
 * makeNewObj builds T from the reply JSON, and NormalTask then passes that object to doThis.
 */
package zj.health.remote.base.net;

import org.json.JSONObject;

public interface TaskListener<T>  {

     public void doThis(T t);

     public T makeNewObj(JSONObject jsonObject);


}
