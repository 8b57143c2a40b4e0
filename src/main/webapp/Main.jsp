<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad</title></head>
<body>
<h1>Scratchpad</h1>
<p>Signed in as <s:property value="XMUser.name"/></p>
<ul>
  <li><a href="Bookmarks_execute.action">Bookmarks</a></li>
  <li><a href="Sources.action">Sources</a></li>
  <li><a href="Users.action">Users</a></li>
</ul>
</body>
</html>
