/*
 * Shows a borderless dialog for picking one year and requesting the chart headed on screen as
 * accounts payable by cost object, per year. initComponents creates and places the widgets, and
 * the constructor then binds Escape to a close action. getInstancia shares one dialog through a
 * static field, which Escape clears. The button delegates to chamarRelatorio, which converts the
 * chosen year to text, wraps it in a RelatorioGraficoContasPagarPagaObjetoDeCustoAno and passes it
 * to ExecutorRelatorio.executar.
 */
package com.galrinia.formulario.relatorio.grafico.financeiro.pagar;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.financeiro.pagar.RelatorioGraficoContasPagarPagaObjetoDeCustoAno;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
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

public class FormGraficoContaPagarObjetoCustoAno extends JDialog {

	private JDialog janela;
	
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
	/**
	 * The single dialog handed out by getInstancia. Only the Escape action sets it back to null.
	 */
	private static FormGraficoContaPagarObjetoCustoAno formGraficoContaPagarObjetoCustoAno;
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JYearChooser txtAno;

    /** Creates new form */
    public FormGraficoContaPagarObjetoCustoAno() {
        // Must come before anything that touches txtAno or btProcessar, since those fields are
        // assigned only inside initComponents.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
		
		// Modifiers 0 and onKeyRelease false mean the action fires on a plain Escape key press.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		Action escapeAction = new AbstractAction() {
			//This method is called when the user presses ESCAPE
		    public void actionPerformed(ActionEvent e) {
		    	janela = null;
		    	// Clearing the shared field before dispose is what lets getInstancia build a fresh
		    	// dialog next time; without it, the disposed dialog would be returned again.
		    	formGraficoContaPagarObjetoCustoAno = null;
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
	 * Builds the dialog lazily on the first call and returns that same instance until Escape
	 * resets the static field. Showing the dialog is left to the caller.
	 */
	public static FormGraficoContaPagarObjetoCustoAno getInstancia() {
		if (formGraficoContaPagarObjetoCustoAno == null){
			formGraficoContaPagarObjetoCustoAno = new FormGraficoContaPagarObjetoCustoAno();
		}
		return formGraficoContaPagarObjetoCustoAno;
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
        txtAno = new JYearChooser();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Dropping decorations removes the native caption, so the setTitle text is never drawn as
        // a title. This must happen before pack, because setUndecorated on a displayable dialog
        // throws IllegalComponentStateException.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráfico GestorApp");
        jInternalFrame1.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        // A missing image makes getResource return null and the ImageIcon constructor fail, so the
        // dialog cannot be created.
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
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(40, 80, 250, 20));

        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Gráfico de Contas a Pagar  - Objeto de Custo - Anual");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 660, 30));

        txtAno.setFont(new Font("Tahoma", Font.PLAIN, 36));
        // The year label at y 80, 20 high, sits directly above this chooser. The chooser runs from
        // y 100 to 140, leaving the button at y 150 clear of it.
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(40, 100, 250, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

	public void chamarRelatorio() {
		// The int year from the chooser reaches the report as its decimal text, with no range
		// check made here.
		RelatorioGraficoContasPagarPagaObjetoDeCustoAno relatorio = new RelatorioGraficoContasPagarPagaObjetoDeCustoAno(String.valueOf(txtAno.getYear()));
		ExecutorRelatorio.executar(relatorio);
	}
}
