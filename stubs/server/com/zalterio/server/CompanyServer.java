package com.zalterio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company's servers (the real ones cannot be reached from here). It listens on
 * loopback on the app's own ports, 8898 (services and root) and 8091 (the apps pages), and
 * answers each call the app makes from its own data, data/company.json beside it, in the envelope
 * the app's parsers read: {"code", "msg", "data", "index", "size", "total"}. Calls are routed on
 * the path's tail ("BaseService.svc/login", "version.json", ...), whatever base the app put
 * before it. The app's host names are pointed at 127.0.0.1 by the JVM's hosts file (stubs/hosts).
 * What the POSTs change is kept in target/server (the data and the files stored), so that the
 * next read and the next start see it; a fresh start forgets it.
 */
public class CompanyServer {
	public static final int SERVICES_PORT = 8898;
	public static final int APPS_PORT = 8091;
	public static final String HOST = "http://www.company.example:";

	/** The data, read from company.json at start; tests may change it. */
	public final JSONObject data;
	final File dir;
	/** Where the changed data and the stored files are kept. */
	static final File STATE = new File("target/server");
	final HttpServer[] servers = new HttpServer[2];
	/** The Cookie header of the call being answered, and the Set-Cookie its answer sends (or null). */
	String cookie, setCookie;

	CompanyServer(File dir) throws IOException, JSONException {
		this.dir = dir;
		File saved = new File(STATE, "company.json");
		this.data = new JSONObject(new String(Files.readAllBytes((saved.isFile() ? saved
				: new File(dir, "company.json")).toPath()), StandardCharsets.UTF_8));
	}

	/** Starts the server on both ports with the data in stubs/server/data, as the tests want it. */
	public static CompanyServer start() throws IOException, JSONException {
		return start(false);
	}

	/**
	 * Starts the server on both ports with the data in stubs/server/data, and with what earlier
	 * runs changed when keepChanges is set.
	 */
	public static CompanyServer start(boolean keepChanges) throws IOException, JSONException {
		if (!keepChanges) {
			File[] kept = STATE.listFiles();
			for (int i = 0; kept != null && i < kept.length; i++) {
				kept[i].delete();
			}
		}
		CompanyServer server = new CompanyServer(new File("stubs/server/data"));
		int[] ports = { SERVICES_PORT, APPS_PORT };
		for (int i = 0; i < ports.length; i++) {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", ports[i]), 0);
			http.createContext("/", server::handle);
			http.start();
			server.servers[i] = http;
		}
		return server;
	}

	public void stop() {
		for (HttpServer http : servers) {
			if (http != null) {
				http.stop(0);
			}
		}
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		int svc = path.indexOf(".svc/");
		String call = svc < 0 ? path.substring(path.lastIndexOf('/') + 1)
				: path.substring(path.lastIndexOf('/', svc) + 1);
		byte[] reply;
		String type = "application/json; charset=utf-8";
		try {
			boolean quest = call.equals("HRService.svc/questFile");
			if (path.startsWith("/Upload/") || call.endsWith(".apk") || quest) {
				File file = file(quest ? new File(String.valueOf(query.get("f"))).getName() : call);
				if (!file.isFile()) {
					send(exchange, 404, "text/plain", new byte[0]);
					return;
				}
				reply = Files.readAllBytes(file.toPath());
				type = call.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
			} else {
				String text;
				String setCookie;
				synchronized (this) {
					cookie = exchange.getRequestHeaders().getFirst("Cookie");
					this.setCookie = null;
					text = answer(call, query, body);
					setCookie = this.setCookie;
				}
				if (text == null) {
					send(exchange, 404, "text/plain", new byte[0]);
					return;
				}
				if (setCookie != null) {
					exchange.getResponseHeaders().add("Set-Cookie", setCookie);
				}
				if (text.startsWith("<")) {
					type = (text.startsWith("<?xml") ? "text/xml" : "text/html") + "; charset=utf-8";
				}
				reply = text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			reply = envelope(-1, "数据错误：" + e.getMessage(), "").getBytes(StandardCharsets.UTF_8);
		}
		send(exchange, 200, type, reply);
	}

	/**
	 * The reply text for one call, or null for a call this server does not know; body is what the
	 * call posted (empty for a GET).
	 */
	String answer(String call, Map<String, String> q, byte[] body) throws JSONException, IOException {
		switch (call) {
		case "BaseService.svc/login": {
			JSONObject user = find("Emp_No", q.get("username"));
			if (user == null) {
				return envelope(0, "用户不存在！", "");
			}
			if (!user.getString("password").equals(q.get("pwd"))) {
				return envelope(0, "密码错误！", "");
			}
			JSONObject session = new JSONObject();
			session.put("Emp_No", user.getString("Emp_No"));
			session.put("EmployeeID", user.getInt("EmployeeID"));
			session.put("EmployeeName", user.getString("EmployeeName"));
			session.put("EmployeeOrgID", user.getInt("EmployeeOrgID"));
			session.put("EmployeeOrgName", user.getString("Organization"));
			session.put("PName", user.getString("Position"));
			return envelope(1, "登录成功", session);
		}
		case "BaseService.svc/getOaPassByUserCode": {
			JSONObject user = find("Emp_No", q.get("userCode"));
			return user == null ? envelope(0, "用户不存在！", "") : envelope(1, "", user.getString("oaPassword"));
		}
		case "HRService.svc/empImgUrl": {
			JSONObject user = find("EmployeeID", q.get("emp"));
			return user == null ? envelope(0, "员工不存在！", "") : envelope(1, "", "Upload/emp/" + user.getString("photo"));
		}
		case "BaseService.svc/information": {
			JSONObject user = find("EmployeeID", q.get("id"));
			return user == null ? envelope(0, "员工不存在！", "") : envelope(1, "", employee(user));
		}
		case "HRService.svc/addressListData":
			return addressList(q);
		case "BaseService.svc/editInformation":
			return editInformation(new JSONObject(new String(body, StandardCharsets.UTF_8)));
		case "BaseService.svc/subInformationList":
			return subordinates(q.get("mid"), q.get("i"), q.get("s"));
		case "HRService.svc/uploadImg":
			return uploadImage(body);
		case "NewsShow.aspx":
			return noticePage("5", q.get("id"));
		case "AfficheShow.aspx":
			return noticePage("6", q.get("id"));
		case "IssuanceShow.aspx":
			return noticePage("7", q.get("id"));
		case "padlogin.aspx":
			return pad(q.get("active"), q, body);
		case "Flow_AddRight.aspx":
			return flowAdd(q, body);
		case "HRService.svc/leaveType":
			return envelope(1, "", hr().getJSONArray("leaveTypes"));
		case "HRService.svc/leaveRecord":
		case "HRService.svc/businessRecord":
		case "HRService.svc/remedyCardRecord":
			return hrOwnList(call.substring(call.indexOf('/') + 1), q);
		case "HRService.svc/attendanceDetail":
		case "HRService.svc/dutyException":
		case "HRService.svc/dutyRecord":
			return hrAttendance(call.substring(call.indexOf('/') + 1), q);
		case "HRService.svc/deleteLeaveApply":
		case "HRService.svc/deleteBusinessApply":
		case "HRService.svc/deleteRemedyCardApply":
			return hrDelete(HR_KINDS.get(call.substring(call.indexOf('/') + 7, call.length() - 5)), new JSONObject(new String(body, StandardCharsets.UTF_8)));
		case "HRService.svc/approveLeaveListData":
		case "HRService.svc/approveBusinessListData":
		case "HRService.svc/approveRemedyCardListData":
			return hrApproveList(HR_KINDS.get(call.substring(call.indexOf('/') + 8, call.length() - 8)), q);
		case "HRService.svc/approveLeaveMultiple":
		case "HRService.svc/approveBusinessMultiple":
		case "HRService.svc/approveRemedyCardMultiple":
			return hrApproveMultiple(HR_KINDS.get(call.substring(call.indexOf('/') + 8, call.length() - 8)),
					new JSONObject(new String(body, StandardCharsets.UTF_8)));
		case "HRService.svc/employeeListData":
			return hrEmployees(q);
		case "version.json": {
			JSONObject version = data.getJSONObject("version");
			JSONObject reply = new JSONObject(version.toString());
			String apk = HOST + APPS_PORT + "/apps/padoa/" + version.getString("apk");
			reply.put("loadUrl", apk);
			reply.put("loadUrl_in", apk);
			return reply.toString();
		}
		case "HRService.svc/processDetail":
		case "HRService.svc/LeaverecordModel":
		case "HRService.svc/businessRecordModel":
		case "HRService.svc/remedyCardRecordModel":
		case "HRService.svc/getapproveLeaveModel":
		case "HRService.svc/getapproveBusinessModel":
		case "HRService.svc/getapproveRemedyCardModel":
		case "HRService.svc/saveLeaveApply":
		case "HRService.svc/editLeaveApply":
		case "HRService.svc/submitLeaveApply":
		case "HRService.svc/saveBusinessApply":
		case "HRService.svc/submitBusinessApply":
		case "HRService.svc/saveRemedyCardApply":
		case "HRService.svc/submitRemedyCardApply":
		case "HRService.svc/approveLeaveOneByOne":
		case "HRService.svc/approveBusinessOneByOne":
		case "HRService.svc/approveRemedyCardOneByOne":
			return hrForm(call.substring(call.indexOf('/') + 1), q, body);
		default:
			return null;
		}
	}

	/** The reply of padlogin.aspx, the OA pages, for its "active" call, or null for one it does not know. */
	String pad(String active, Map<String, String> q, byte[] body) throws JSONException, IOException {
		switch (String.valueOf(active)) {
		case "login":
			return oaLogin(q);
		case "GETFLOWNAME":
			return flowNames();
		case "SEARCHJOB":
			return searchFlows(q);
		case "TODOJOB":
			return todoFlows(q);
		case "VIEWJOB":
		case "viewajob":
			return flowPage(q, "viewajob".equals(active));
		case "ALLSEARCH":
			return noticeList(q.get("kind"), q.get("key"));
		case "alltodojob":
		case "thisstepend":
		case "nonchecked":
		case "allend":
			return hrFlows(active, q);
		case "OARULES": {
			JSONObject user = find("Emp_No", q.get("UserNo"));
			if (user == null || !user.getString("oaPassword").equals(q.get("Password"))) {
				return envelope(3, "用户名或密码错误！", "");
			}
			// A user with no OA rules has none to start: an empty list.
			JSONArray ids = hr().getJSONObject("oaRules").optJSONArray(user.getString("Emp_No"));
			JSONObject rules = new JSONObject();
			rules.put("id", ids == null ? new JSONArray() : ids);
			return envelope(1, "", rules);
		}
		default:
			return null;
		}
	}

	// The address book and the OA flows (data keys "contacts" and "oa"). One list of OA flows serves
	// the OA pages and the collaborative lists; a flow's Status is 0 waiting for its handler, 1 agreed,
	// 2 rejected, 3 not yet sent on (it waits for its creator).

	/** Open OA sessions: the session id of each login, with the user it signed in. */
	final Map<String, String> sessions = new HashMap<>();

	/** The staff list, employees then contacts, filtered by org (o) and name (k), page i of size s. */
	String addressList(Map<String, String> q) throws JSONException {
		List<JSONObject> staff = new ArrayList<>();
		for (String key : new String[] { "employees", "contacts" }) {
			JSONArray list = data.getJSONArray(key);
			for (int i = 0; i < list.length(); i++) {
				JSONObject e = list.getJSONObject(i);
				if (e.getString("Organization").contains(q.getOrDefault("o", ""))
						&& e.getString("EmployeeName").contains(q.getOrDefault("k", ""))) {
					JSONObject contact = new JSONObject();
					for (String field : new String[] { "EmployeeID", "EmployeeName", "Organization", "Email", "Phone" }) {
						contact.put(field, e.get(field));
					}
					staff.add(contact);
				}
			}
		}
		return listPage(staff, q.get("i"), q.get("s"));
	}

	/** padlogin.aspx login: "true" and a new session cookie for a user with the right OA password. */
	String oaLogin(Map<String, String> q) throws JSONException {
		JSONObject user = find("Emp_No", q.get("UserNo"));
		if (user == null || !user.getString("oaPassword").equals(q.get("Password"))) {
			return "false";
		}
		String id = java.util.UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, user.getString("Emp_No"));
		setCookie = "ASP.NET_SessionId=" + id + "; path=/; HttpOnly";
		return "true";
	}

	/** The user of the call's session cookie, or null. */
	String sessionUser() {
		for (String part : String.valueOf(cookie).split(";\\s*")) {
			if (part.startsWith("ASP.NET_SessionId=")) {
				return sessions.get(part.substring(part.indexOf('=') + 1));
			}
		}
		return null;
	}

	static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An XML list as the OA and notice parsers read it: one ds element a row, one child a field. */
	static String dataSet(List<String[]> rows) {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
		for (String[] row : rows) {
			out.append("<ds>");
			for (int i = 0; i < row.length; i += 2) {
				out.append('<').append(row[i]).append('>').append(xml(row[i + 1])).append("</").append(row[i]).append('>');
			}
			out.append("</ds>\n");
		}
		return out.append("</NewDataSet>").toString();
	}

	JSONObject flowType(String flowid) throws JSONException {
		JSONArray types = data.getJSONObject("oa").getJSONArray("flowTypes");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).getString("flowid").equals(flowid)) {
				return types.getJSONObject(i);
			}
		}
		return null;
	}

	String flowNames() throws JSONException {
		JSONArray types = data.getJSONObject("oa").getJSONArray("flowTypes");
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			rows.add(new String[] { "flowid", t.getString("flowid"), "flowname", t.getString("flowname"),
					"sortname", t.getString("sortname") });
		}
		return dataSet(rows);
	}

	/** The flows the user started or has to handle, of the type, creator, name and dates asked for. */
	String searchFlows(Map<String, String> q) throws JSONException {
		JSONArray flows = data.getJSONObject("oa").getJSONArray("flows");
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < flows.length(); i++) {
			JSONObject f = flows.getJSONObject(i);
			String type = flowType(f.getString("Flowid")).getString("flowname");
			String creator = find("Emp_No", f.getString("creator")).getString("EmployeeName");
			if ((f.getString("creator").equals(q.get("UserNo")) || f.getString("handler").equals(q.get("UserNo")))
					&& (q.getOrDefault("ftype", "").isEmpty() || q.get("ftype").equals(f.getString("Flowid")))
					&& creator.contains(q.getOrDefault("createperson", ""))
					&& (type.contains(q.getOrDefault("flowname", "")) || f.getString("Runname").contains(q.get("flowname")))
					&& hrInRange(f.getString("CreateDate"), q.get("sdate"), q.get("edate"))) {
				rows.add(new String[] { "Flowid", f.getString("Flowid"), "PrcsID", f.getString("PrcsID"),
						"FlowName", type, "CreatePerson", creator, "CreateDate", f.getString("CreateDate"),
						"Runname", f.getString("Runname") });
			}
		}
		return dataSet(rows);
	}

	/** The flows waiting for the user: not ended (Status 0 waiting, 3 not yet sent on). */
	String todoFlows(Map<String, String> q) throws JSONException {
		JSONArray flows = data.getJSONObject("oa").getJSONArray("flows");
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < flows.length(); i++) {
			JSONObject f = flows.getJSONObject(i);
			if (f.getString("handler").equals(q.get("UserNo")) && (f.getInt("Status") == 0 || f.getInt("Status") == 3)) {
				rows.add(new String[] { "Flowid", f.getString("Flowid"), "PrcsID", f.getString("PrcsID"),
						"flowname", flowType(f.getString("Flowid")).getString("flowname"),
						"fname", find("Emp_No", f.getString("creator")).getString("EmployeeName"),
						"createtime", f.getString("CreateDate"), "runname", f.getString("Runname") });
			}
		}
		return dataSet(rows);
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + xml(title) + "</title></head><body><h3>"
				+ xml(title) + "</h3>" + body + "</body></html>";
	}

	/** The page of one flow (VIEWJOB), or of one to handle (viewajob). */
	String flowPage(Map<String, String> q, boolean handle) throws JSONException {
		JSONArray flows = data.getJSONObject("oa").getJSONArray("flows");
		for (int i = 0; i < flows.length(); i++) {
			JSONObject f = flows.getJSONObject(i);
			if (f.getString("PrcsID").equals(q.get("PrcsID")) && f.getString("Flowid").equals(q.get("Flowid"))) {
				return page(f.getString("Runname"), "<p>流程：" + xml(flowType(f.getString("Flowid")).getString("flowname"))
						+ "</p><p>发起人：" + xml(find("Emp_No", f.getString("creator")).getString("EmployeeName"))
						+ "</p><p>发起时间：" + f.getString("CreateDate") + "</p><p>" + xml(f.getString("content"))
						+ "</p><p>" + (handle ? "待办理" : "当前办理人：" + xml(find("Emp_No", f.getString("handler"))
								.getString("EmployeeName"))) + "</p>");
			}
		}
		return page("流程不存在", "");
	}

	/**
	 * Flow_AddRight.aspx, for the user of the session only: the flow types to choose from without an
	 * id, else the form of a new flow of the type id, and, posted, the new flow, which waits for its
	 * creator (Status 3), then a page that closes the form.
	 */
	String flowAdd(Map<String, String> q, byte[] body) throws JSONException, IOException {
		String user = sessionUser();
		JSONObject type = flowType(q.get("id"));
		if (user == null) {
			return page("登录已失效，请重新登录", "");
		}
		if (q.get("id") == null) {
			JSONArray types = data.getJSONObject("oa").getJSONArray("flowTypes");
			StringBuilder links = new StringBuilder();
			for (int i = 0; i < types.length(); i++) {
				links.append("<p><a href=\"Flow_AddRight.aspx?id=").append(types.getJSONObject(i).getString("flowid"))
						.append("\">").append(xml(types.getJSONObject(i).getString("flowname"))).append("</a></p>");
			}
			return page("新建流程", links.toString());
		}
		if (type == null) {
			return page("流程不存在", "");
		}
		if (body.length == 0) {
			return page(type.getString("flowname"), "<form method=\"post\" action=\"Flow_AddRight.aspx?id=" + q.get("id")
					+ "\"><p>名称 <input name=\"runname\"></p><p>内容 <textarea name=\"content\"></textarea></p>"
					+ "<input type=\"submit\" value=\"发起\"></form>");
		}
		Map<String, String> form = parseQuery(new String(body, StandardCharsets.UTF_8));
		JSONArray flows = data.getJSONObject("oa").getJSONArray("flows");
		JSONObject flow = new JSONObject();
		flow.put("PrcsID", String.valueOf(data.getJSONObject("oa").getInt("nextPrcsID")));
		data.getJSONObject("oa").put("nextPrcsID", data.getJSONObject("oa").getInt("nextPrcsID") + 1);
		flow.put("Flowid", type.getString("flowid"));
		flow.put("Runname", form.getOrDefault("runname", "").isEmpty() ? type.getString("flowname") : form.get("runname"));
		flow.put("creator", user);
		flow.put("handler", user);
		flow.put("CreateDate", java.time.LocalDate.now().toString());
		flow.put("Status", 3);
		flow.put("content", form.getOrDefault("content", ""));
		flows.put(flow);
		save();
		return page("已发起：" + flow.getString("Runname"), "<script>window.Android.goback();</script>");
	}

	/** editInformation: the employee's new phone and e-mail, kept for the next read. */
	String editInformation(JSONObject edit) throws JSONException, IOException {
		JSONObject user = find("EmployeeID", edit.optString("EmployeeID"));
		if (user == null) {
			return envelope(0, "员工不存在！", "");
		}
		user.put("Phone", edit.optString("Phone"));
		user.put("Email", edit.optString("Email"));
		save();
		return envelope(1, "修改成功", "");
	}

	/** subInformationList: page i (from 1) of s of the employees who report to mid, with their total. */
	String subordinates(String mid, String i, String s) throws JSONException {
		JSONArray employees = data.getJSONArray("employees");
		List<JSONObject> found = new ArrayList<>();
		for (int n = 0; n < employees.length(); n++) {
			JSONObject e = employees.getJSONObject(n);
			if (e.optString("ReportMan").equals(mid)) {
				found.add(employee(e));
			}
		}
		return listPage(found, i, s);
	}

	/** uploadImg: the framed file becomes the employee's new photo, served by empImgUrl from now on. */
	String uploadImage(byte[] body) throws JSONException, IOException {
		JSONObject user = find("EmployeeID", framedJson(body).optString("EmployeeID"));
		List<byte[]> files = framedFiles(body);
		if (user == null || files.isEmpty()) {
			return envelope(0, user == null ? "员工不存在！" : "没有图像！", "");
		}
		String name = user.getString("EmployeeID") + "-" + System.currentTimeMillis() + ".jpg";
		store(name, files.get(0));
		user.put("photo", name);
		save();
		return envelope(1, "上传成功", "Upload/emp/" + name);
	}

	/** padlogin.aspx?active=ALLSEARCH: the notices of a kind whose title holds the keyword, as XML. */
	String noticeList(String kind, String key) throws JSONException {
		JSONArray notices = data.getJSONArray("notices");
		String word = key == null ? "" : key;
		List<String[]> rows = new ArrayList<>();
		for (int n = 0; n < notices.length(); n++) {
			JSONObject notice = notices.getJSONObject(n);
			if (notice.getString("kind").equals(kind) && notice.getString("title").contains(word)) {
				rows.add(new String[] { "id", notice.getString("id"), "title", notice.getString("title"),
						"setdate", notice.getString("setdate"), "kind", notice.getString("kind") });
			}
		}
		return dataSet(rows);
	}

	/** NewsShow, AfficheShow, IssuanceShow: the page of one notice of the kind, or null. */
	String noticePage(String kind, String id) throws JSONException {
		JSONArray notices = data.getJSONArray("notices");
		for (int n = 0; n < notices.length(); n++) {
			JSONObject notice = notices.getJSONObject(n);
			if (notice.getString("kind").equals(kind) && notice.getString("id").equals(id)) {
				return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(notice.getString("title"))
						+ "</title></head><body><h2>" + xml(notice.getString("title")) + "</h2><p>"
						+ xml(notice.getString("setdate").substring(0, 10)) + "</p><p>"
						+ xml(notice.getString("content"))
						+ "</p><p><a href=\"javascript:Android.goback()\">返回</a></p></body></html>";
			}
		}
		return null;
	}

	// ---- HR forms and approvals: the applications' forms, their approval and history ----

	/** The HR store's list ("leaves", "trips", "cards") a form call is about, by its name. */
	static String formKind(String method) {
		return method.contains("Leave") ? "leaves" : method.contains("usiness") ? "trips" : "cards";
	}

	/**
	 * The reply to a form call: processDetail (the steps of a process), *RecordModel (the
	 * applicant's record), getapprove*Model (the approver's, in an array), save, edit and submit
	 * (the leave's framed with its photo), approve*OneByOne (the current step agreed or rejected).
	 */
	String hrForm(String method, Map<String, String> q, byte[] body) throws JSONException, IOException {
		String kind = formKind(method);
		if (method.equals("processDetail")) {
			for (String each : new String[] { "leaves", "trips", "cards" }) {
				JSONArray apps = hrList(each);
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					if (app.getInt("ProcessID") != 0 && String.valueOf(app.getInt("ProcessID")).equals(q.get("p"))) {
						JSONArray steps = new JSONArray();
						for (int j = 0; j < app.getJSONArray("Steps").length(); j++) {
							JSONObject step = new JSONObject(app.getJSONArray("Steps").getJSONObject(j).toString());
							JSONObject approver = find("EmployeeID", step.optString("ApproveEmployeeID"));
							step.put("ApproveName", approver == null ? "" : approver.getString("EmployeeName"));
							step.put("Status", new String[] { "待审批", "同意", "驳回" }[step.getInt("Status")]);
							steps.put(step);
						}
						return envelope(1, "", steps);
					}
				}
			}
			return envelope(0, "流程不存在！", "");
		}
		if (method.endsWith("Model")) {
			JSONObject app = formFind(kind, q.get("id"));
			if (app == null) {
				return envelope(0, "申请不存在！", "");
			}
			JSONObject record = new JSONObject(app.toString());
			record.remove("Steps");
			JSONObject applicant = find("EmployeeID", app.optString("EmployeeID"));
			record.put("Name", applicant.getString("EmployeeName"));
			record.put("OrgName", applicant.getString("Organization"));
			record.put("PName", applicant.getString("Position"));
			record.putOpt("Date", app.opt("DutyDate"));
			return method.startsWith("get") ? envelope(1, "", new JSONArray().put(record)) : envelope(1, "", record);
		}
		boolean framed = kind.equals("leaves") && !method.startsWith("approve");
		JSONObject form = framed ? framedJson(body) : new JSONObject(new String(body, StandardCharsets.UTF_8));
		JSONObject app = form.optString("ID").isEmpty() ? null : formFind(kind, form.optString("ID"));
		if (!form.optString("ID").isEmpty() && app == null) {
			return envelope(0, "申请不存在！", "");
		}
		if (method.startsWith("approve")) {
			JSONObject step = app == null ? null : hrStep(app, form.optInt("EmployeeID"));
			if (step == null || app.getInt("Status") != 0 || step.getInt("Status") != 0
					|| step.getInt("StepID") != app.getInt("StepID") || form.optInt("StepID") != app.getInt("StepID")) {
				return envelope(0, "该申请不在您的待审批中！", "");
			}
			hrApprove(app, form.optInt("EmployeeID"), form.optInt("Status"), form.optString("Comment"));
			save();
			return envelope(1, "审批成功", "");
		}
		if (app != null && app.getInt("Status") != 3) {
			return envelope(0, "申请已提交，不能修改！", "");
		}
		JSONObject applicant = find("EmployeeID", form.optString("EmployeeID"));
		if (method.startsWith("submit") && (applicant == null || applicant.getInt("ReportMan") == 0)) {
			return envelope(0, "没有直属主管，不能提交！", "");
		}
		if (app == null) {
			app = new JSONObject();
			app.put("ID", formNext("nextId"));
			app.put("Status", 3);
			app.put("ProcessID", 0);
			app.put("StepID", 0);
			app.put("ApplyDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			app.put("Steps", new JSONArray());
			if (kind.equals("leaves")) {
				app.put("AccessoryName", "");
				app.put("AccessoryUrl", "");
			}
			hrList(kind).put(app);
		}
		for (java.util.Iterator<String> keys = form.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!key.equals("ID") && !key.equals("FileLengthList")) {
				app.put(key, form.get(key));
			}
		}
		List<byte[]> files = framed ? framedFiles(body) : new ArrayList<>();
		if (!files.isEmpty()) {
			String name = "leave" + app.getInt("ID") + ".jpg";
			store(name, files.get(0));
			app.put("AccessoryName", name);
			app.put("AccessoryUrl", "Upload/hr/" + name);
		}
		if (method.startsWith("submit")) {
			int stepId = formNext("nextStepId");
			app.put("ProcessID", formNext("nextProcessId"));
			app.put("StepID", stepId);
			app.put("Status", 0);
			JSONObject step = new JSONObject();
			step.put("StepID", stepId);
			step.put("Index", app.getJSONArray("Steps").length() + 1);
			step.put("ApproveEmployeeID", applicant.getInt("ReportMan"));
			step.put("ApproveType", "直属主管审批");
			step.put("Status", 0);
			step.put("Date", "");
			step.put("Comment", "");
			app.getJSONArray("Steps").put(step);
		}
		save();
		return envelope(1, "", app.getInt("ID"));
	}

	/** The application of the HR store's list with the ID given as text, or null. */
	JSONObject formFind(String kind, String id) throws JSONException {
		return String.valueOf(id).matches("\\d+") ? hrFind(kind, Integer.parseInt(id)) : null;
	}

	/** Takes the HR store's counter of that name and moves it on. */
	int formNext(String counter) throws JSONException {
		JSONObject hr = hr();
		int next = hr.getInt(counter);
		hr.put(counter, next + 1);
		return next;
	}

	// ---- HR store: the "hr" key of company.json (see its notes); lists are filtered and paged here.

	/** The kind of application (its list in the HR store) by the name its calls use. */
	static final Map<String, String> HR_KINDS = Map.of("Leave", "leaves", "Business", "trips", "RemedyCard", "cards",
			"leaveRecord", "leaves", "businessRecord", "trips", "remedyCardRecord", "cards");
	static final Map<String, String> HR_FLOW_NAMES = Map.of("leaves", "请假申请", "trips", "出差申请", "cards", "补签卡");

	JSONObject hr() throws JSONException {
		return data.getJSONObject("hr");
	}

	JSONArray hrList(String kind) throws JSONException {
		return hr().getJSONArray(kind);
	}

	/** The application of the kind with the id, or null. */
	JSONObject hrFind(String kind, int id) throws JSONException {
		JSONArray list = hrList(kind);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getInt("ID") == id) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The step of the application the employee approves, the current one first; or null. */
	static JSONObject hrStep(JSONObject app, int approver) throws JSONException {
		JSONArray steps = app.getJSONArray("Steps");
		JSONObject found = null;
		for (int i = 0; i < steps.length(); i++) {
			JSONObject step = steps.getJSONObject(i);
			if (step.getInt("ApproveEmployeeID") == approver
					&& (found == null || step.getInt("StepID") == app.getInt("StepID"))) {
				found = step;
			}
		}
		return found;
	}

	/**
	 * Agrees (status 1) or rejects (2) the application's current step for its approver: the step
	 * gets the status, date and comment; a rejection, or an agreement on the last step, ends the
	 * application with that status, else the next step becomes the current one.
	 */
	void hrApprove(JSONObject app, int approver, int status, String comment) throws JSONException {
		JSONArray steps = app.getJSONArray("Steps");
		for (int i = 0; i < steps.length(); i++) {
			JSONObject step = steps.getJSONObject(i);
			if (step.getInt("StepID") == app.getInt("StepID") && step.getInt("ApproveEmployeeID") == approver) {
				step.put("Status", status);
				step.put("Comment", comment);
				step.put("Date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				if (status == 1 && i + 1 < steps.length()) {
					app.put("StepID", steps.getJSONObject(i + 1).getInt("StepID"));
				} else {
					app.put("Status", status);
				}
				return;
			}
		}
	}

	/** "yyyy-M-d ..." as "yyyy-MM-dd", for comparing; empty stays empty. */
	static String hrDay(String date) {
		String[] part = String.valueOf(date).trim().split("[- ]");
		if (part.length < 3) {
			return "";
		}
		return String.format("%s-%02d-%02d", part[0], Integer.parseInt(part[1]), Integer.parseInt(part[2]));
	}

	/** Whether the date's day lies from start to end, each bound left out when empty. */
	static boolean hrInRange(String date, String start, String end) {
		String day = hrDay(date);
		String from = hrDay(start);
		String to = hrDay(end);
		return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
	}

	/** One page of the rows, page 1-based, in the envelope with the true total. */
	static String listPage(List<JSONObject> rows, String page, String size) {
		int index = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
		int rowsPerPage = size == null || size.isEmpty() ? 15 : Integer.parseInt(size);
		JSONArray out = new JSONArray();
		for (int i = (index - 1) * rowsPerPage; i < rows.size() && i < index * rowsPerPage; i++) {
			out.put(rows.get(i));
		}
		return envelope(1, "", out, index, rowsPerPage, rows.size());
	}

	static int hrInt(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** The applicant's own applications of a kind (leaveRecord, businessRecord, remedyCardRecord). */
	String hrOwnList(String call, Map<String, String> q) throws JSONException {
		String kind = HR_KINDS.get(call);
		int emp = hrInt(q.get("emp"), -1);
		int status = hrInt(q.get("status"), -1);
		JSONArray list = hrList(kind);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject app = list.getJSONObject(i);
			if (app.getInt("EmployeeID") != emp || (status >= 0 && app.getInt("Status") != status)
					|| !hrInRange(app.getString("ApplyDate"), q.get("sd"), q.get("ed"))) {
				continue;
			}
			JSONObject row = hrRow(kind, app);
			row.put("Status", String.valueOf(app.getInt("Status")));
			row.put("applyTime", app.getString("ApplyDate"));
			rows.add(row);
		}
		rows.sort((a, b) -> b.optString("ApplyDate").compareTo(a.optString("ApplyDate")));
		return listPage(rows, q.get("i"), q.get("s"));
	}

	/** A row of an application as the lists show it: its fields without the steps. */
	static JSONObject hrRow(String kind, JSONObject app) throws JSONException {
		JSONObject row = new JSONObject(app.toString());
		row.remove("Steps");
		row.put("Date", kind.equals("cards") ? app.getString("DutyDate") : app.getString("ApplyDate").substring(0, 10));
		return row;
	}

	/** The applications of a kind the approver has a step in, by status (-1 all) and keyword. */
	String hrApproveList(String kind, Map<String, String> q) throws JSONException {
		int emp = hrInt(q.get("emp"), -1);
		int status = hrInt(q.get("status"), -1);
		String keyword = q.getOrDefault("k", "").trim();
		JSONArray list = hrList(kind);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject app = list.getJSONObject(i);
			JSONObject step = app.getInt("Status") == 3 ? null : hrStep(app, emp);
			if (step == null || (step.getInt("Status") == 0 && step.getInt("StepID") != app.getInt("StepID"))) {
				continue;
			}
			JSONObject applicant = find("EmployeeID", String.valueOf(app.getInt("EmployeeID")));
			if ((status >= 0 && step.getInt("Status") != status)
					|| !hrInRange(app.getString("ApplyDate"), q.get("sd"), q.get("ed"))
					|| !(applicant.getString("EmployeeName") + app.getString("Reason")).contains(keyword)) {
				continue;
			}
			JSONObject row = hrRow(kind, app);
			row.put("Status", step.getInt("Status"));
			row.put("StepID", step.getInt("StepID"));
			row.put("Name", applicant.getString("EmployeeName"));
			row.put("PName", applicant.getString("Position"));
			row.put("OrgName", applicant.getString("Organization"));
			if (kind.equals("leaves")) {
				row.put("Type", hrTypeName(app.getString("Type")));
			}
			rows.add(row);
		}
		rows.sort((a, b) -> b.optString("ApplyDate").compareTo(a.optString("ApplyDate")));
		return listPage(rows, q.get("i"), q.get("s"));
	}

	/** The name of the leave type with the code; the approvers' lists show it by name. */
	String hrTypeName(String code) throws JSONException {
		JSONArray types = hr().getJSONArray("leaveTypes");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).getString("code").equals(code)) {
				return types.getJSONObject(i).getString("name");
			}
		}
		return code;
	}

	/** Agrees or rejects each application of the comma-separated IDs for the approver. */
	String hrApproveMultiple(String kind, JSONObject request) throws JSONException, IOException {
		int approver = request.getInt("EmployeeID");
		int status = request.getInt("Status");
		List<JSONObject> apps = new ArrayList<>();
		for (String id : request.getString("IDs").split(",")) {
			JSONObject app = hrFind(kind, hrInt(id, -1));
			JSONObject step = app == null ? null : hrStep(app, approver);
			if (step == null || app.getInt("Status") != 0 || step.getInt("StepID") != app.getInt("StepID")) {
				return envelope(0, "申请" + id + "不在您的待审批中！", "");
			}
			apps.add(app);
		}
		for (JSONObject app : apps) {
			hrApprove(app, approver, status, request.optString("Comment"));
		}
		save();
		return envelope(1, status == 1 ? "审批成功，已同意" + apps.size() + "条" : "审批成功，已驳回" + apps.size() + "条", "");
	}

	/** Deletes a saved application, or cancels a waiting one, of its applicant (ID and ProcessID). */
	String hrDelete(String kind, JSONObject request) throws JSONException, IOException {
		JSONArray list = hrList(kind);
		for (int i = 0; i < list.length(); i++) {
			JSONObject app = list.getJSONObject(i);
			if (app.getInt("ID") == request.getInt("ID") && app.getInt("ProcessID") == request.optInt("ProcessID")) {
				if (app.getInt("Status") == 1 || app.getInt("Status") == 2) {
					return envelope(0, "已审批的申请不能删除！", "");
				}
				list.remove(i);
				save();
				return envelope(1, "删除成功", "");
			}
		}
		return envelope(0, "申请不存在！", "");
	}

	/** The employee's leave balances of a year, clock records or attendance exceptions of a range. */
	String hrAttendance(String call, Map<String, String> q) throws JSONException {
		boolean balances = call.equals("attendanceDetail");
		JSONArray list = hrList(balances ? "balances" : call.equals("dutyRecord") ? "clockRecords" : "exceptions");
		int emp = hrInt(q.containsKey("id") ? q.get("id") : q.get("emp"), -1);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject record = list.getJSONObject(i);
			if (record.getInt("EmployeeID") == emp && (balances ? record.getString("Year").equals(q.get("y"))
					: hrInRange(record.getString("Date"), q.get("sd"), q.get("ed")))) {
				rows.add(record);
			}
		}
		return listPage(rows, q.get("i"), balances ? q.get("size") : q.get("s"));
	}

	/** The employees whose name, number or department holds the keyword. */
	String hrEmployees(Map<String, String> q) throws JSONException {
		String keyword = q.getOrDefault("k", "").trim();
		JSONArray employees = data.getJSONArray("employees");
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < employees.length(); i++) {
			JSONObject e = employees.getJSONObject(i);
			if ((e.getString("EmployeeName") + e.getString("EmployeeNO") + e.getString("Organization")).contains(keyword)) {
				JSONObject row = new JSONObject();
				row.put("EmployeeID", String.valueOf(e.getInt("EmployeeID")));
				row.put("EmployeeName", e.getString("EmployeeName"));
				rows.add(row);
			}
		}
		return listPage(rows, q.get("i"), q.get("s"));
	}

	/**
	 * The collaborative lists of padlogin.aspx for the user: alltodojob waits for the user's
	 * approval, thisstepend the user approved, nonchecked the user's own not ended (waiting or
	 * saved), allend the user's own ended; HR applications and OA flows, newest first.
	 */
	String hrFlows(String active, Map<String, String> q) throws JSONException {
		JSONObject user = find("Emp_No", q.get("UserNo"));
		if (user == null || !user.getString("oaPassword").equals(q.get("Password"))) {
			return envelope(3, "用户名或密码错误！", "");
		}
		int me = user.getInt("EmployeeID");
		String name = q.getOrDefault("name", "").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (String kind : new String[] { "leaves", "trips", "cards" }) {
			JSONArray list = hrList(kind);
			for (int i = 0; i < list.length(); i++) {
				JSONObject app = list.getJSONObject(i);
				JSONObject step = app.getInt("Status") == 3 ? null : hrStep(app, me);
				int status = app.getInt("Status");
				String type = null;
				if (active.equals("alltodojob") && step != null && status == 0 && step.getInt("StepID") == app.getInt("StepID")) {
					type = "待审批";
				} else if (active.equals("thisstepend") && step != null && step.getInt("Status") != 0) {
					type = "已审批";
				} else if (app.getInt("EmployeeID") == me && active.equals(status == 3 ? "nonchecked" : status == 0 ? "nonchecked" : "allend")) {
					type = status == 3 ? "未提交" : status == 0 ? "审批中" : status == 1 ? "已同意" : "已驳回";
				}
				if (type != null) {
					rows.add(hrFlowRow(String.valueOf(app.getInt("ID")), app.getInt("EmployeeID"), app.getString("ApplyDate"),
							type, HR_FLOW_NAMES.get(kind), "", "EHR", String.valueOf(app.getInt("ProcessID"))));
				}
			}
		}
		JSONArray flows = data.getJSONObject("oa").getJSONArray("flows");
		for (int i = 0; i < flows.length(); i++) {
			JSONObject flow = flows.getJSONObject(i);
			int status = flow.getInt("Status");
			boolean mine = flow.getString("creator").equals(user.getString("Emp_No"));
			boolean toMe = flow.getString("handler").equals(user.getString("Emp_No")) && status != 3;
			String type = active.equals("alltodojob") && toMe && status == 0 ? "待审批"
					: active.equals("thisstepend") && toMe && status != 0 ? "已审批"
					: active.equals("nonchecked") && mine && (status == 0 || status == 3) ? (status == 3 ? "未提交" : "审批中")
					: active.equals("allend") && mine && (status == 1 || status == 2) ? (status == 1 ? "已同意" : "已驳回") : null;
			if (type != null) {
				rows.add(hrFlowRow(flow.getString("PrcsID"), find("Emp_No", flow.getString("creator")).getInt("EmployeeID"),
						flow.getString("CreateDate"), type, flowType(flow.getString("Flowid")).getString("flowname"),
						flow.getString("Flowid"), "OA", flow.getString("PrcsID")));
			}
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject row : rows) {
			if (hrInRange(row.getString("CreateTime"), q.get("sdate"), q.get("edate")) && row.getString("FName").contains(name)) {
				found.add(row);
			}
		}
		found.sort((a, b) -> b.optString("CreateTime").compareTo(a.optString("CreateTime")));
		return listPage(found, q.get("index"), q.get("size"));
	}

	JSONObject hrFlowRow(String id, int applicant, String created, String type, String flowName, String flowId,
			String source, String procsId) throws JSONException {
		JSONObject row = new JSONObject();
		row.put("ID", id);
		row.put("FName", find("EmployeeID", String.valueOf(applicant)).getString("EmployeeName"));
		row.put("CreateTime", created);
		row.put("FType", type);
		row.put("FlowName", flowName);
		row.put("FlowId", flowId);
		row.put("FlowSource", source);
		row.put("ProcsId", procsId);
		return row;
	}

	// ---- end of the HR store

	/** The public record of an employee, as the app's Employee reads it. */
	static JSONObject employee(JSONObject e) throws JSONException {
		JSONObject record = new JSONObject();
		for (String key : new String[] { "EmployeeID", "EmployeeName", "EmployeeNO", "Phone", "Email",
				"Organization", "Position", "SocialNumber", "Entry", "Status", "ReportMan" }) {
			record.put(key, e.get(key));
		}
		return record;
	}

	/** The employee whose field has the given value, or null. */
	JSONObject find(String field, String value) throws JSONException {
		JSONArray employees = data.getJSONArray("employees");
		for (int i = 0; i < employees.length(); i++) {
			JSONObject e = employees.getJSONObject(i);
			if (e.optString(field).equals(value)) {
				return e;
			}
		}
		return null;
	}

	/** A file the server serves: one stored by a POST, else one of its data folder. */
	File file(String name) {
		File stored = new File(STATE, name);
		return stored.isFile() ? stored : new File(dir, name);
	}

	/** Keeps a file a POST sent, to be served under its name from now on. */
	void store(String name, byte[] bytes) throws IOException {
		STATE.mkdirs();
		Files.write(new File(STATE, name).toPath(), bytes);
	}

	/** Keeps the data as the POSTs changed it, for the next read and the next start. */
	void save() throws IOException, JSONException {
		STATE.mkdirs();
		Files.write(new File(STATE, "company.json").toPath(), data.toString(1).getBytes(StandardCharsets.UTF_8));
	}

	/** The JSON of a body as MultipartRequest frames it: its 4-byte big-endian length, then the JSON. */
	static JSONObject framedJson(byte[] body) throws JSONException {
		return new JSONObject(new String(body, 4, framedLength(body), StandardCharsets.UTF_8));
	}

	static int framedLength(byte[] body) {
		return (body[0] & 0xFF) << 24 | (body[1] & 0xFF) << 16 | (body[2] & 0xFF) << 8 | (body[3] & 0xFF);
	}

	/** The files of a framed body, after its JSON, each as long as its FileLengthList entry says. */
	static List<byte[]> framedFiles(byte[] body) throws JSONException {
		JSONObject json = framedJson(body);
		JSONArray lengths = json.optJSONArray("FileLengthList");
		List<byte[]> files = new ArrayList<>();
		int at = 4 + framedLength(body);
		for (int i = 0; lengths != null && i < lengths.length(); i++) {
			int length = lengths.getInt(i);
			files.add(Arrays.copyOfRange(body, at, at + length));
			at += length;
		}
		return files;
	}

	static byte[] readAll(InputStream in) throws IOException {
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	static String envelope(int code, String msg, Object payload) {
		return envelope(code, msg, payload, 0, 0, 0);
	}

	static String envelope(int code, String msg, Object payload, int index, int size, int total) {
		try {
			JSONObject reply = new JSONObject();
			reply.put("code", code);
			reply.put("msg", msg);
			reply.put("data", payload);
			reply.put("index", index);
			reply.put("size", size);
			reply.put("total", total);
			return reply.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
