<% response.sendRedirect("Main.action"); %>
