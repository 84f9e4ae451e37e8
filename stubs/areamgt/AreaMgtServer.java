/*
 * Stand-in for the city's AreaMgt ASP.NET SOAP service (AreaMgt.asmx), which can't be had here.
 * A small SOAP 1.1 server on loopback (the JDK's com.sun.net.httpserver) that answers the 15
 * operations WebServices calls, each computed from the seed data in seed-data.tsv beside this
 * file and from the request, in the .NET DataSet form the app walks: OpResult, diffgram,
 * NewDataSet, one Table element per row. Completion, transfer and the device id sent at log-in
 * change its state for as long as it runs. Tests and the start command run it and point
 * GlobalVariables.HOST_NAME at hostName().
 */
package areamgt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class AreaMgtServer {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final File SEED_DATA = new File("stubs/areamgt/seed-data.tsv");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final HttpServer server;

    private AreaMgtServer(File seedData) throws IOException {
        String section = null;
        String[] columns = null;
        for (String line : Files.readAllLines(seedData.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.substring(1, line.length() - 1);
                tables.put(section, new ArrayList<>());
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t", -1);
            } else {
                String[] values = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < values.length ? values[i] : "");
                }
                tables.get(section).add(row);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/AreaMgt.asmx", this::handle);
    }

    /** Starts the service with the seed data on a free loopback port. */
    public static AreaMgtServer start() throws IOException {
        AreaMgtServer service = new AreaMgtServer(SEED_DATA);
        service.server.start();
        return service;
    }

    /** The value for GlobalVariables.HOST_NAME: the operation's name is appended to it. */
    public String hostName() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/AreaMgt.asmx?op=";
    }

    public void stop() {
        server.stop(0);
    }

    /** The service's own record of a complaint, as its writes leave it. */
    public synchronized HashMap<String, String> complaint(String complainNumber) {
        return new HashMap<>(find("Complaint", "ComplainNumber", complainNumber));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Element operation = firstElement(firstElement(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement()));
            String name = operation.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").equals(NAMESPACE + name)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + name);
            }
            Map<String, String> request = new HashMap<>();
            for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    request.put(child.getLocalName(), child.getTextContent());
                }
            }
            body = "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
                    + dataSet(answer(name, request)) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(e.toString())
                    + "</faultstring></soap:Fault>";
        }
        byte[] response = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    /** The rows of each operation's answer, computed from the tables and the request. */
    private List<Map<String, String>> answer(String operation, Map<String, String> request) {
        List<Map<String, String>> rows = new ArrayList<>();
        String empCode = request.get("EmpCode");
        switch (operation) {
            case "UserValidate1": {
                Map<String, String> employee = null;
                for (Map<String, String> candidate : tables.get("Employee")) {
                    if (candidate.get("UserName").equals(request.get("EmpUserName"))
                            && candidate.get("Password").equals(request.get("EmpPassword"))) {
                        employee = candidate;
                    }
                }
                if (employee == null) {
                    rows.add(row("Ans", "-1"));
                } else {
                    employee.put("DeviceID", request.get("DeviceID"));
                    Map<String, String> user = row("Ans", "1");
                    for (String column : new String[]{"UserID", "EmpCode", "UserTypeID", "EmpID", "PostID", "EmpName",
                            "RoleName", "RoleNo", "UserTypeName", "PostName"}) {
                        user.put(column, employee.get(column));
                    }
                    rows.add(user);
                }
                return rows;
            }
            case "ComplaintsByEmpCode_xml":
                for (Map<String, String> complaint : tables.get("Complaint")) {
                    if (complaint.get("EmpCode").equals(empCode) && isOpen(complaint)) {
                        rows.add(row("ComplainID", complaint.get("ComplainID"), "ComplainNumber", complaint.get("ComplainNumber"),
                                "CitizenName", complaint.get("CitizenName"), "Caddress", complaint.get("Caddress"),
                                "SubCategoryName", lookUp("SubCategory", "SubCategoryID", complaint.get("SubCategoryID"), "SubCategoryName"),
                                "Contact", complaint.get("MobileNumber")));
                    }
                }
                return rows;
            case "ViewComplainDetails_xml": {
                Map<String, String> complaint = find("Complaint", "ComplainNumber", request.get("SearchText"));
                if (complaint != null) {
                    Map<String, String> details = complaintRow(complaint);
                    details.put("ComplainID", complaint.get("ComplainID"));
                    details.put("ComplaingeneratedDate", complaint.get("ComplaingeneratedDate"));
                    details.put("ZoneName", lookUp("Ward", "WardID", complaint.get("WardID"), "ZoneName"));
                    details.put("AreaName", complaint.get("AreaName"));
                    details.put("EmpCode", complaint.get("EmpCode"));
                    details.put("SubCategoryNameG", lookUp("SubCategory", "SubCategoryID", complaint.get("SubCategoryID"), "SubCategoryNameG"));
                    details.put("CensusNumber", complaint.get("CensusNumber"));
                    details.put("Latitude", complaint.get("Latitude"));
                    details.put("Longitude", complaint.get("Longitude"));
                    String[] photos = complaint.get("Photos").split(" ");
                    for (int i = 0; i < 5; i++) {
                        details.put(i == 0 ? "ImgData" : "ImgData" + i,
                                i < photos.length ? lookUp("Photo", "Name", photos[i], "ImgData") : "");
                    }
                    rows.add(details);
                }
                return rows;
            }
            case "ComplaintsCompleteWithImage_xml": {
                Map<String, String> complaint = find("Complaint", "ComplainID", request.get("ComplainID"));
                boolean done = complaint != null && complaint.get("ComplainNumber").equals(request.get("ComplainNumber"))
                        && isOpen(complaint) && find("Employee", "UserID", request.get("UserID")) != null;
                if (done) {
                    complaint.put("Status", "Completed");
                    complaint.put("StaffRemark", request.get("StaffRemark"));
                    complaint.put("CompletedLatitude", request.get("Latitude"));
                    complaint.put("CompletedLongitude", request.get("Longitude"));
                    complaint.put("CompletedImgData", request.get("ImgData"));
                }
                rows.add(row("Result", done ? "1" : "0"));
                return rows;
            }
            case "TrackerComplaintSUMMARY_xml": {
                TreeMap<String, int[]> days = new TreeMap<>();
                for (Map<String, String> complaint : tables.get("Complaint")) {
                    if (complaint.get("EmpCode").equals(empCode)) {
                        count(days, complaint.get("ComplaingeneratedDate").substring(0, 10), complaint);
                    }
                }
                for (Map.Entry<String, int[]> day : days.descendingMap().entrySet()) {
                    rows.add(row("date", day.getKey() + "T00:00:00+0530", "COpen", "" + day.getValue()[0],
                            "CCLosed", "" + day.getValue()[1], "Total", "" + (day.getValue()[0] + day.getValue()[1])));
                }
                return rows;
            }
            case "CategoryTable_XML":
                for (Map<String, String> category : tables.get("Category")) {
                    rows.add(row("CategoryID", category.get("CategoryID"), "CategoryName", category.get("CategoryName")));
                }
                return rows;
            case "SubCatByCatID_XML":
                for (Map<String, String> subCategory : tables.get("SubCategory")) {
                    if (subCategory.get("CategoryID").equals(request.get("CategoryID"))) {
                        rows.add(row("SubCategoryID", subCategory.get("SubCategoryID"),
                                "SubCategoryName", subCategory.get("SubCategoryName")));
                    }
                }
                return rows;
            case "TrackerByCatSubcatEmpcode_XML": {
                TreeMap<Integer, int[]> wards = new TreeMap<>();
                for (Map<String, String> complaint : tracked(request)) {
                    count(wards, Integer.valueOf(lookUp("Ward", "WardID", complaint.get("WardID"), "WardNumber")), complaint);
                }
                for (Map.Entry<Integer, int[]> ward : wards.entrySet()) {
                    rows.add(row("WARD", "" + ward.getKey(), "COpen", "" + ward.getValue()[0], "CCLosed", "" + ward.getValue()[1],
                            "Total", "" + (ward.getValue()[0] + ward.getValue()[1])));
                }
                return rows;
            }
            case "TrackerByWard_XML":
                for (Map<String, String> complaint : tracked(request)) {
                    if (lookUp("Ward", "WardID", complaint.get("WardID"), "WardNumber").equals(request.get("WardNumber"))) {
                        rows.add(complaintRow(complaint));
                    }
                }
                return rows;
            case "zDeptTable_XML":
                for (Map<String, String> dept : tables.get("Dept")) {
                    rows.add(row("DeptID", dept.get("DeptID"), "DeptName", dept.get("DeptName"), "IsActive", "true"));
                }
                return rows;
            case "zWardTable_XML":
                for (Map<String, String> ward : tables.get("Ward")) {
                    rows.add(row("WardID", ward.get("WardID"), "WardNumber", ward.get("WardNumber")));
                }
                return rows;
            case "zEWardTable_XML":
                for (Map<String, String> eWard : tables.get("EWard")) {
                    if (eWard.get("WardID").equals(request.get("WardID"))) {
                        rows.add(row("ElectionWardID", eWard.get("ElectionWardID"), "WardID", eWard.get("WardID"),
                                "ElectionWardNumber", eWard.get("ElectionWardNumber"),
                                "WardNumber", lookUp("Ward", "WardID", eWard.get("WardID"), "WardNumber"),
                                "ZoneName", lookUp("Ward", "WardID", eWard.get("WardID"), "ZoneName")));
                    }
                }
                return rows;
            case "zEmployeeListByWardEWardDept_XML":
                for (Map<String, String> employee : tables.get("Employee")) {
                    if (employee.get("WardID").equals(request.get("WardID")) && employee.get("EWardID").equals(request.get("EWardID"))
                            && employee.get("DeptID").equals(request.get("DeptID"))) {
                        rows.add(row("EmpID", employee.get("EmpID"), "EmpName", employee.get("EmpName"), "EmpCode", employee.get("EmpCode"),
                                "mobile", employee.get("mobile"), "PostName", employee.get("PostName"),
                                "WardNumber", lookUp("Ward", "WardID", employee.get("WardID"), "WardNumber"),
                                "DeptName", lookUp("Dept", "DeptID", employee.get("DeptID"), "DeptName")));
                    }
                }
                return rows;
            case "zComplaintTransfer_XML": {
                Map<String, String> complaint = find("Complaint", "ComplainID", request.get("ComplainID"));
                Map<String, String> employee = find("Employee", "EmpCode", request.get("SelectEmpCode"));
                boolean moved = complaint != null && employee != null && isOpen(complaint)
                        && complaint.get("ComplainNumber").equals(request.get("ComplaintNumber"));
                if (moved) {
                    complaint.put("EmpCode", employee.get("EmpCode"));
                    complaint.put("WardID", request.get("WardID"));
                    complaint.put("EWardID", request.get("EWardID"));
                    complaint.put("DeptID", request.get("DeptID"));
                    complaint.put("StaffRemark", request.get("InternalMsg").trim());
                }
                rows.add(row("OUTPUT", moved ? "0" : "1"));
                return rows;
            }
            case "EmployeeTeamComplaint_xml":
                for (Map<String, String> member : tables.get("Employee")) {
                    if (member.get("TeamOf").equals(empCode)) {
                        int open = 0;
                        for (Map<String, String> complaint : tables.get("Complaint")) {
                            if (complaint.get("EmpCode").equals(member.get("EmpCode")) && isOpen(complaint)) {
                                open++;
                            }
                        }
                        rows.add(row("EmpCode", member.get("EmpCode"), "EmpName", member.get("EmpName"), "TotalComplaints", "" + open));
                    }
                }
                return rows;
            default:
                throw new IllegalArgumentException("no operation " + operation);
        }
    }

    /** The complaints of an employee and of the team under them, in a category, subcategory and date range. */
    private List<Map<String, String>> tracked(Map<String, String> request) {
        List<Map<String, String>> complaints = new ArrayList<>();
        for (Map<String, String> complaint : tables.get("Complaint")) {
            String day = complaint.get("ComplaingeneratedDate").substring(0, 10);
            Map<String, String> owner = find("Employee", "EmpCode", complaint.get("EmpCode"));
            boolean ownOrTeam = complaint.get("EmpCode").equals(request.get("EmpCode"))
                    || (owner != null && owner.get("TeamOf").equals(request.get("EmpCode")));
            if (ownOrTeam && complaint.get("CategoryID").equals(request.get("CategoryID"))
                    && complaint.get("SubCategoryID").equals(request.get("SubCategoryID"))
                    && day.compareTo(request.get("FromDate")) >= 0 && day.compareTo(request.get("ToDate")) <= 0) {
                complaints.add(complaint);
            }
        }
        return complaints;
    }

    private Map<String, String> complaintRow(Map<String, String> complaint) {
        return row("ComplainNumber", complaint.get("ComplainNumber"), "CitizenName", complaint.get("CitizenName"),
                "Caddress", complaint.get("Caddress"), "MobileNumber", complaint.get("MobileNumber"),
                "TelephoneNumber", complaint.get("TelephoneNumber"), "Status", complaint.get("Status"),
                "ComplainDescription", complaint.get("ComplainDescription"),
                "SubCategoryName", lookUp("SubCategory", "SubCategoryID", complaint.get("SubCategoryID"), "SubCategoryName"),
                "DeptName", lookUp("Dept", "DeptID", complaint.get("DeptID"), "DeptName"),
                "CategoryName", lookUp("Category", "CategoryID", complaint.get("CategoryID"), "CategoryName"),
                "CategoryNameG", lookUp("Category", "CategoryID", complaint.get("CategoryID"), "CategoryNameG"),
                "WardNumber", lookUp("Ward", "WardID", complaint.get("WardID"), "WardNumber"));
    }

    private static boolean isOpen(Map<String, String> complaint) {
        return complaint.get("Status").equals("Pending");
    }

    /** Open complaints in [0], closed ones (Completed, No Scope) in [1]. */
    private static <K> void count(Map<K, int[]> counts, K key, Map<String, String> complaint) {
        counts.computeIfAbsent(key, k -> new int[2])[isOpen(complaint) ? 0 : 1]++;
    }

    private Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : tables.get(table)) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private String lookUp(String table, String column, String value, String wanted) {
        Map<String, String> row = find(table, column, value);
        return row == null ? "" : row.get(wanted);
    }

    private static Map<String, String> row(String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return row;
    }

    /** A .NET DataSet as an ASMX service writes it; with no rows the diffgram is empty. */
    private static String dataSet(List<Map<String, String>> rows) {
        // The diffgram is written straight into the Result element with no XML schema ahead of it,
        // unlike an ASMX service returning a DataSet, which puts the DataSet's inline xs:schema
        // element before the diffgram.
        StringBuilder xml = new StringBuilder("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        if (!rows.isEmpty()) {
            xml.append("<NewDataSet xmlns=\"\">");
            for (int i = 0; i < rows.size(); i++) {
                xml.append("<Table diffgr:id=\"Table").append(i + 1).append("\" msdata:rowOrder=\"").append(i).append("\">");
                for (Map.Entry<String, String> column : rows.get(i).entrySet()) {
                    xml.append('<').append(column.getKey()).append('>').append(escape(column.getValue()))
                            .append("</").append(column.getKey()).append('>');
                }
                xml.append("</Table>");
            }
            xml.append("</NewDataSet>");
        }
        return xml.append("</diffgr:diffgram>").toString();
    }

    private static Element firstElement(Element parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("no element in " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
