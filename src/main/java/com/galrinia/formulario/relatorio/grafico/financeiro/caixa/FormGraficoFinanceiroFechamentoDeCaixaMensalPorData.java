/*
 * Shows a borderless dialog where the user picks a start day and an end day on two calendars and
 * asks for the cash-closing chart over that range. The constructor builds the widgets, binds
 * Escape to close the dialog, and fills both calendars with the current moment. getInstancia
 * shares one dialog through a static field, which Escape clears. The button runs chamarRelatorio,
 * which reads both calendars into a RelatorioGraficoFechamentoDeCaixaMensal and passes it to
 * ExecutorRelatorio.executar.
 */
package com.galrinia.formulario.relatorio.grafico.financeiro.caixa;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.financeiro.caixa.RelatorioGraficoFechamentoDeCaixaMensal;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormGraficoFinanceiroFechamentoDeCaixaMensalPorData extends JDialog {

	private JDialog janela;
	
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
	/**
	 * Backing field for getInstancia. It stays set while the dialog is hidden and shown again, and
	 * only the Escape action puts it back to null.
	 */
	private static FormGraficoFinanceiroFechamentoDeCaixaMensalPorData formGraficoFinanceiroFechamentoDeCaixaMensalPorData;
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;

    /** Creates new form */
    public FormGraficoFinanceiroFechamentoDeCaixaMensalPorData() {
        // initComponents has to run first: every widget field is null until it does, so the
        // setDate calls on dtInicio and dtFinal below would throw NullPointerException if the
        // order were swapped.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
		
		// A modifier value of 0 and onKeyRelease false make this binding fire on the bare Escape
		// press, not on its release.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			//This method is called when the user presses ESCAPE
		    public void actionPerformed(ActionEvent e) {
		    	janela = null;
		    	// The static reference is cleared before dispose so that the next getInstancia
		    	// call builds a fresh dialog rather than returning this disposed one.
		    	formGraficoFinanceiroFechamentoDeCaixaMensalPorData = null;
		        dispose();
		    }
		};
		// So now lets add that KeyStroke/Action combo to the
		// WHEN_IN_FOCUSED_WINDOW bindings for the rootPane. This
		// means that no matter what component has the focus,
		// when the ESCAPE key is pressed, our Action will be
		// called.
		
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
		     .put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap()
		     .put("ESCAPE", escapeAction);		 
		// Both calendars start on the same current date and time, so an untouched form sends equal
		// start and end values.
		dtInicio.setDate(new Date());
		dtFinal.setDate(new Date());
    }

	
	/**
	 * Creates the dialog on the first call and returns that same object on later calls, until
	 * Escape resets the field. It does not make the dialog visible.
	 */
	public static FormGraficoFinanceiroFechamentoDeCaixaMensalPorData getInstancia() {
		if (formGraficoFinanceiroFechamentoDeCaixaMensalPorData == null){
			formGraficoFinanceiroFechamentoDeCaixaMensalPorData = new FormGraficoFinanceiroFechamentoDeCaixaMensalPorData();
		}
		return formGraficoFinanceiroFechamentoDeCaixaMensalPorData;
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // An undecorated dialog has no native title bar, so the setTitle text is not drawn as a
        // caption; the internal frame's title is what the user sees. This call must come before
        // pack, which makes the dialog displayable; after that, setUndecorated throws
        // IllegalComponentStateException.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráficos");
        jInternalFrame1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        // If the image is missing from the classpath, getResource returns null and the ImageIcon
        // constructor fails, so the whole dialog fails to build.
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The arguments are x, y, width and height. The calendars start at y 95 with height 250,
        // ending at 345, so the button at y 350 lies just below them across the full 680-pixel
        // width.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Gráfico de fechamento de caixa por dia do mês");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new Font("Dialog", Font.PLAIN, 18));
        // A width of -1 tells AbsoluteLayout to use the calendar's preferred width, while the
        // height stays fixed at 250.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 70, 210, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

	public void chamarRelatorio() {
		// Reads the calendars as they stand at the click. Nothing here checks that the start comes
		// before the end, so the range reaches the report exactly as chosen.
		RelatorioGraficoFechamentoDeCaixaMensal relatorio = new RelatorioGraficoFechamentoDeCaixaMensal(dtInicio.getDate(), dtFinal.getDate());
		ExecutorRelatorio.executar(relatorio);
	}
}
