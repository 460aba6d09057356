/*
 * Holds one JDBC connection and statement; open must succeed before executeQuery or close use the
 * stored statement, and errors are printed rather than thrown.
 */
package com.peltanor.rchart;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

class JDBCSource {
	private Connection con;
	private Statement st;


	public boolean open (String dataBase, String driverName, String user, String password){
		boolean success = false;
		try{
			// Load the driver
			if (driverName.trim().length() == 0)
			{
				// With no driver name, the ODBC bridge driver is chosen by JVM vendor.
				if (System.getProperty("java.vendor").indexOf("Microsoft") >= 0)
				{
					Class.forName("com.ms.jdbc.odbc.JdbcOdbcDriver");
				}
				else 
				{
					Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
				}
			}
			else 
			{
				Class.forName(driverName.trim());
			}

			// A name without a colon is taken as an ODBC source, so 'sales' becomes
			// 'jdbc:odbc:sales'.
			if (dataBase.toUpperCase().indexOf(":")<0){
				// Agregar string de conexion
				dataBase="jdbc:odbc:"+dataBase;
			}
			// Open a connection
			con = DriverManager.getConnection(dataBase, user, password);
			st = con.createStatement();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public boolean close(){
		boolean success = false;
		try {
			st.close();
			st = null;
			// Close the connection
			con.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Joins column one of each row with '|', with SQL nulls as empty text; on any error the result
	 * is empty, like a query with no rows.
	 */
	public String executeQuery (String sqlString){
		String res = "";
		int rowCount=0;
		ResultSet rs = null;

		try {
			rs = st.executeQuery(sqlString);

			while (rs.next()){

				if (rowCount>0) res=res+'|';
				String s;
				s = rs.getString(1);                                  
				if (rs.wasNull()){
					s="";
				}
				res=res+s;
			
				rowCount++;

			}

		}catch (Exception e){
			e.printStackTrace();
			res = "";
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
			}
		}
		return res;
	}

}
