/*
 * Wraps the "departments" array. The list is null when the key is absent, and the setter replaces
 * it whole.
 */
package app.tax;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Departments
{
	@SerializedName("departments")
	private List<Department>departments;

	public List<Department> getDepartments(){return departments;}

	public void setDepartments(List<Department> departments){this.departments=departments;}
}
