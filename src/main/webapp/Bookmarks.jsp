<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad: bookmarks</title></head>
<body>
<h1>Bookmarks</h1>
<s:actionerror/>
<form action="Bookmarks_insert.action" method="post">
  <input name="bookmark" size="60"> <input type="submit" value="Add bookmark">
</form>
<ul>
<s:iterator value="bookmarks" var="b">
  <li><s:property/>
    <a href="<s:url action="Bookmarks_remove"><s:param name="bookmark" value="#b"/></s:url>">remove</a>
    <s:bean name="bkBean">
      <s:param name="bookmark" value="#b"/>
      <s:param name="user" value="XMUser"/>
      <s:iterator value="applications"><a href="<s:property value="url"/>"><s:property value="name"/></a> </s:iterator>
    </s:bean>
  </li>
</s:iterator>
</ul>
<p><a href="Bookmarks_removeAll.action">Remove all</a></p>
<s:if test="#parameters.containsKey('bookmark')">
  <h2>Applications for <s:property value="#parameters.bookmark"/></h2>
  <s:iterator value="applications"><a href="<s:property value="url"/>"><s:property value="name"/></a> </s:iterator>
</s:if>
<p><a href="Main.action">Main page</a></p>
</body>
</html>
