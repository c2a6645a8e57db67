/*
 * Plain data record for one flow entry, holding six string fields set and read through accessors;
 * each is null until set.
 */
package com.zalterio.iapp.work;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class FlowItem implements Record
{
	private String	flowId;
	
	private String	processId;
	
	private String	flowName;
	
	private String	runName;
	
	private String	creator;
	
	private String	createTime;
	
	@Override
	public ItemHolder createHolder()
	{
		return new TodoViewHolder();
	}
	
	public void setFlowId(String _flowId)
	{
		this.flowId = _flowId;
	}
	
	public String getFlowId()
	{
		return this.flowId;
	}
	
	public void setProcessId(String _processId)
	{
		this.processId = _processId;
	}
	
	public String getProcessId()
	{
		return this.processId;
	}
	
	public void setFlowName(String _flowName)
	{
		this.flowName = _flowName;
	}
	
	public String getFlowName()
	{
		return this.flowName;
	}
	
	public void setRunName(String _runName)
	{
		this.runName = _runName;
	}
	
	public String getRunName()
	{
		return this.runName;
	}
	
	public void setCreator(String _creator)
	{
		this.creator = _creator;
	}
	
	public String getCreator()
	{
		return this.creator;
	}
	
	public void setCreateTime(String _createTime)
	{
		this.createTime = _createTime;
	}
	
	public String getCreateTime()
	{
		return this.createTime;
	}
	
}
