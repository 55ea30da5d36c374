package menu.sendmassage;

/** A stored SMS template; the template list shows its name. */
public class SMSTemplates {
	public String TemplateName, TemplateBody, MLanguage;
	public int TemplateID;

	@Override
	public String toString() {
		return TemplateName;
	}
}
