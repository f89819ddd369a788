' Copied to bin\ by FormSplash.isProcessoEmAberto and run as: cscript //NoLogo detectar-processos.vbs "Name.exe"
' Prints the name, in quotes, when a process of that name is running.
nome = Replace(WScript.Arguments(0), """", "")
Set processos = GetObject("winmgmts:\\.\root\cimv2").ExecQuery("SELECT Name FROM Win32_Process WHERE Name = '" & nome & "'")
If processos.Count > 0 Then WScript.Echo """" & nome & """"
