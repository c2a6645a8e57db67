package com.zalterio.iapp.work;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class FlowItem implements Record
{
	private String	flowId;
	
	private String	flowName;
	
	private String	status;
	
	private String	creator;
	
	private String	createTime;
	
	private String	remark;
	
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
	
	public void setFlowName(String _flowName)
	{
		this.flowName = _flowName;
	}
	
	public String getFlowName()
	{
		return this.flowName;
	}
	
	public void setStatus(String _status)
	{
		this.status = _status;
	}
	
	public String getStatus()
	{
		return this.status;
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
	
	public void setRemark(String _remark)
	{
		this.remark = _remark;
	}
	
	public String getRemark()
	{
		return this.remark;
	}
	
}
