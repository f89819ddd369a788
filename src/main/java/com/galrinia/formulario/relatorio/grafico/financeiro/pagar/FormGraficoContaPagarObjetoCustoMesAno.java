/*
 * Shows a borderless dialog for picking a month and a year and requesting the chart headed on
 * screen as accounts payable by cost object for a month and year. initComponents builds and places
 * the choosers, labels and button, and the constructor then binds Escape to a close action.
 * getInstancia shares one dialog through a static field, which Escape clears. The button calls
 * chamarRelatorio, which shifts the zero-based month to one-based and sends month and year as text
 * to a RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno. That report is then handed to
 * ExecutorRelatorio.executar.
 */
package com.galrinia.formulario.relatorio.grafico.financeiro.pagar;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.financeiro.pagar.RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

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

public class FormGraficoContaPagarObjetoCustoMesAno extends JDialog {

	private JDialog janela;
	
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
	/**
	 * Holds the dialog returned by getInstancia. It is set on the first call and goes back to null
	 * only through the Escape action.
	 */
	private static FormGraficoContaPagarObjetoCustoMesAno formGraficoContaPagarObjetoCustoMesAno;
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private JYearChooser txtAno;
    private JMonthChooser txtMes;

    /** Creates new form */
    public FormGraficoContaPagarObjetoCustoMesAno() {
        // Has to run first: txtMes, txtAno and every other widget field stay null until
        // initComponents assigns them.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
		
		// The binding reacts to the Escape press itself, because modifiers are 0 and onKeyRelease
		// is false.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			//This method is called when the user presses ESCAPE
		    public void actionPerformed(ActionEvent e) {
		    	janela = null;
		    	// The static field is nulled before dispose so that the next getInstancia call
		    	// builds a new dialog with fresh choosers, rather than returning this disposed
		    	// one.
		    	formGraficoContaPagarObjetoCustoMesAno = null;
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
    }

	
	/**
	 * Creates the dialog the first time and returns the same object afterwards, until Escape
	 * clears the field. It does not make the dialog visible.
	 */
	public static FormGraficoContaPagarObjetoCustoMesAno getInstancia() {
		if (formGraficoContaPagarObjetoCustoMesAno == null){
			formGraficoContaPagarObjetoCustoMesAno = new FormGraficoContaPagarObjetoCustoMesAno();
		}
		return formGraficoContaPagarObjetoCustoMesAno;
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
        jLabel7 = new JLabel();
        txtMes = new JMonthChooser();
        txtAno = new JYearChooser();
        jLabel8 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // No decorations means no native caption, so the setTitle text is never drawn as one. The
        // call must come before pack, since setUndecorated throws IllegalComponentStateException
        // once the dialog is displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráfico GestorApp");
        jInternalFrame1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        // If the image is missing from the classpath, getResource returns null and the ImageIcon
        // constructor fails, stopping the dialog from being built.
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar Gráfico");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 150, 660, 40));

        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel5.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(170, 80, 120, 20));

        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Contas A Pagas");
        // Both headings are 660 wide. jLabel8 fills y 0 to 30 and this label y 30 to 60, so both
        // stay above the field labels at y 80.
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 30, 660, 30));

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel7.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 80, 210, 20));

        txtMes.setFont(new Font("Dialog", Font.PLAIN, 24));
        jInternalFrame1.getContentPane().add(txtMes, new AbsoluteConstraints(10, 100, 160, 40));

        txtAno.setFont(new Font("Dialog", Font.PLAIN, 36));
        // The month chooser spans x 10 to 170, and this chooser begins at x 170, so the two sit
        // side by side. Each is 40 high from y 100 to 140, which keeps the button at y 150 clear.
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(170, 100, 120, 40));

        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("Gráfico de Contas a Pagar  - Objeto de Custo - Mês e Ano");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(0, 0, 660, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

	public void chamarRelatorio() {
		// JMonthChooser counts months from 0
		RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno relatorio = new RelatorioGraficoContasPagarPagaObjetoDeCustoMesAno(String.valueOf(txtMes.getMonth()+1), String.valueOf(txtAno.getYear()));
		ExecutorRelatorio.executar(relatorio);
	}
}
