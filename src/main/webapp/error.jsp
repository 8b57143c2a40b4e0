<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Scratchpad: error</title></head>
<body>
<h1>Error</h1>
<s:actionerror/>
<s:actionmessage/>
<p><a href="Main.action">Main page</a></p>
</body>
</html>
