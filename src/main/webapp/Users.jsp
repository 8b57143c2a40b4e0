<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad: users</title></head>
<body>
<h1>Users</h1>
<p><s:property value="informativeMessage"/></p>
<p><s:property value="errorMessage"/></p>
<s:if test="#parameters.form[0] == 'user'">
<form action="Users_addUserMethod.action" method="post">
  Login <input name="newULogin" value="<s:property value="newULogin"/>">
  Password <input type="password" name="newUPassword">
  Name <input name="newUName" value="<s:property value="newUName"/>">
  Mail <input name="newUMail" value="<s:property value="newUMail"/>">
  <input type="submit" value="Add user">
</form>
</s:if>
<ul>
<s:iterator value="usersURI">
  <li><s:property/> <a href="<s:url action="Users_showUpdateUserPanelMethod"><s:param name="selectedUserURI" value="top"/></s:url>">update</a></li>
</s:iterator>
</ul>
<s:if test="groups != null">
  <h2>Update <s:property value="selectedUserURI"/></h2>
  <p>Groups:</p>
  <ul><s:iterator value="groups"><li><s:property/></li></s:iterator></ul>
</s:if>
<p><a href="Users_listUsersMethod.action">List users</a> | <a href="Users_showAddUserPanelMethod.action">Add a user</a>
 | <a href="Main.action">Main page</a></p>
</body>
</html>
