<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad: sources</title></head>
<body>
<h1>Sources</h1>
<p><s:property value="actionResultMessage"/></p>
<s:if test="#parameters.form[0] == 'source'">
<form action="Sources_addNewSourceMethod.action" method="post">
  Type <input name="newSourceType" value="fs">
  Name <input name="newSourceName" value="<s:property value="newSourceName"/>">
  Displacement <input name="newSourceDisplacement" value="<s:property value="newSourceDisplacement"/>">
  <input type="submit" value="Add source">
</form>
</s:if>
<s:if test="#parameters.form[0] == 'confirm'">
<form action="Sources_createDisplacementAndAddSourceMethod.action" method="post">
  <input type="hidden" name="newSourceType" value="<s:property value="newSourceType"/>">
  <input type="hidden" name="newSourceName" value="<s:property value="newSourceName"/>">
  <input type="hidden" name="newSourceDisplacement" value="<s:property value="newSourceDisplacement"/>">
  <input type="submit" value="Create the folder and add the source">
</form>
</s:if>
<s:if test="#parameters.form[0] == 'choose'">
<form action="Sources_showDefineDocumentNameMethod.action" method="post">
  Source <select name="targetSource"><s:iterator value="sources"><option><s:property/></option></s:iterator></select>
  <input type="submit" value="Next">
</form>
</s:if>
<s:if test="#parameters.form[0] == 'extid'">
<form action="Sources_addDocumentToSourceMethod.action" method="post">
  <input type="hidden" name="targetSource" value="<s:property value="targetSource"/>">
  External ID of the document for <s:property value="targetSource"/> <input name="newDocumentExtID">
  <input type="submit" value="Add document">
</form>
</s:if>
<s:if test="lastAddedDocumentURI != null">
<p>New document <s:property value="lastAddedDocumentURI"/>:
  <a href="<s:url action="WDocumentInfo"><s:param name="resource" value="lastAddedDocumentURI"/></s:url>">document info</a>,
  <a href="<s:url action="Bookmarks_insert"><s:param name="bookmark" value="lastAddedDocumentURI"/></s:url>">bookmark it</a></p>
</s:if>
<s:iterator value="sources">
  <h3><s:property/></h3>
  <pre><s:property value="sourcesMeta[top]"/></pre>
</s:iterator>
<p><a href="Sources.action">List sources</a> | <a href="Sources_showAddNewSourcePanelMethod.action">Add a source</a>
 | <a href="Sources_showAddNewDocumentMethod.action">Add a document</a> | <a href="Main.action">Main page</a></p>
</body>
</html>
