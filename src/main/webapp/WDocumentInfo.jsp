<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad: document info</title></head>
<body>
<h1>Document info</h1>
<p><s:property value="infoMessage"/></p>
<s:if test="#parameters.failed[0] == 'true'"><p>ERROR: the document info could not be read.</p></s:if>
<table>
  <tr><th>URI</th><td><s:property value="documentURI"/></td></tr>
  <tr><th>Source</th><td><s:property value="documentSource"/></td></tr>
  <tr><th>External ID</th><td><s:property value="documentExternalID"/></td></tr>
  <tr><th>Inserting user</th><td><s:property value="documentInsertingUser"/></td></tr>
  <tr><th>MIME type</th><td><s:property value="documentMimeType"/></td></tr>
</table>
<h2>Provenance subjects</h2>
<ul><s:iterator value="subjects"><li><s:property/></li></s:iterator></ul>
<h2>Reificated statements</h2>
<ul><s:iterator value="reificatedStatements"><li><s:property/></li></s:iterator></ul>
<h2>Your sources</h2>
<ul><s:iterator value="sourcesForUser"><li><s:property/></li></s:iterator></ul>
<h2>RDF model</h2>
<pre><s:property value="documentRDFModel"/></pre>
<p><a href="Main.action">Main page</a></p>
</body>
</html>
