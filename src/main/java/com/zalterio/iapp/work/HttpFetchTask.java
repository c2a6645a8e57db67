package com.zalterio.iapp.work;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.zalterio.util.Logger;

/**
 * Does one blocking GET and hands the body string to the activity's handler as message 1, or a
 * failure notice as message 3.
 */
class HttpFetchTask implements Runnable
{
	final FlowAddActivity activity;
	final String url;
	
	HttpFetchTask(FlowAddActivity _activity, String _url)
	{
		activity = _activity;
		url = _url;
	}
	
	@Override
	public void run()
	{
		HttpResponse response;
		HttpEntity entity;
		
		DefaultHttpClient client = new DefaultHttpClient();
		Logger.log(this, url);
		HttpGet httpGet = new HttpGet(url);
		
		try
		{
			client.getConnectionManager().closeExpiredConnections();
			response = client.execute(httpGet);
			entity = response.getEntity();
			// Only a 200 reply syncs cookies and posts the body; other statuses drain the entity
			// and post a failure notice as message 3.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				activity.syncCookies(response, url);
				String result = EntityUtils.toString(entity);
				Logger.log(this, "------result:" + result);
				Message.obtain(activity.handler, 1, result).sendToTarget();
			}
			else if (entity != null)
			{
				entity.consumeContent();
				Message.obtain(activity.handler, 3, "加载失败！").sendToTarget();
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			Message.obtain(activity.handler, 3, "加载失败！").sendToTarget();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Message.obtain(activity.handler, 3, "加载失败！").sendToTarget();
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
}
