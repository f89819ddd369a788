/*
 * Dialog that asks for a start date and an end date on two calendars. When its button is pressed
 * it closes itself, builds a RelatorioProdutosVendidosPorDataMonofasico for that range and runs it
 * through the report's own executar. getInstancia creates the dialog lazily and keeps it in a
 * static field. Both the Escape action and chamarRelatorio set that field to null before
 * disposing, so the next getInstancia call builds a new dialog with new components.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataMonofasico;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorDataMonofasico extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia. Null means the next call constructs a new one.
     */
    private static FormRelatorioProdutosVendidosPorDataMonofasico formRelatorioProdutosVendidosPorDataMonofasico;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorDataMonofasico() {
        initComponents();
        repository = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus. The action clears the static instance as well as disposing, so
        // getInstancia does not hand back this disposed dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosVendidosPorDataMonofasico = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the cached dialog and constructs one only when the field is null. That happens on
     * the first call, or after Escape or chamarRelatorio has cleared the field.
     */
    public static FormRelatorioProdutosVendidosPorDataMonofasico getInstancia() {
        if (formRelatorioProdutosVendidosPorDataMonofasico == null) {
            formRelatorioProdutosVendidosPorDataMonofasico = new FormRelatorioProdutosVendidosPorDataMonofasico();
        }
        return formRelatorioProdutosVendidosPorDataMonofasico;
    }

    @SuppressWarnings("unchecked")
private void initComponents() {

grupoSelecaoStatus = new javax.swing.ButtonGroup();
jInternalFrame1 = new javax.swing.JInternalFrame();
jPanel4 = new javax.swing.JPanel();
dtInicio = new com.toedter.calendar.JCalendar();
dtFinal = new com.toedter.calendar.JCalendar();
btProcessar = new javax.swing.JButton();
jLabel5 = new javax.swing.JLabel();
jLabel6 = new javax.swing.JLabel();
setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
setUndecorated(true);
jInternalFrame1.setTitle("Produtos vendidos por data");
jInternalFrame1.setVisible(true);
jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

// AbsoluteConstraints take x, y, width and height, and -1 keeps the component's preferred size.
// The end calendar at x=230 therefore takes its natural width, while the start calendar is fixed
// at 210.
jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 210, -1));
jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, -1, -1));

btProcessar.setFont(new java.awt.Font("Tahoma", 1, 24));
btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
btProcessar.setText("Processar relatório");
btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
btProcessar.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        btProcessarActionPerformed(evt);
    }
});
jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 440, 50));

jLabel5.setText("DATA DE FINAL");
jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 10, 210, -1));

jLabel6.setText("DATA DE INICIO");
jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 210, -1));

getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

pack();
        }


    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    
    /**
     * Forgets and disposes the dialog first, then reads both dates. dispose releases only the
     * window, so the calendars still hold the range the user picked. The report is built here and
     * run through its own executar, not through ExecutorRelatorio.
     */
    public void chamarRelatorio() {
        janela = null;
        formRelatorioProdutosVendidosPorDataMonofasico = null;
        dispose();

        RelatorioProdutosVendidosPorDataMonofasico relatorio = new RelatorioProdutosVendidosPorDataMonofasico(dtInicio.getDate(), dtFinal.getDate());
        relatorio.executar();
    }

    /**
     * Centers the given dialog on screen (null means no reference component), makes it modal and
     * shows it. setModal has to come before setVisible(true), which then blocks the caller until
     * that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

// Variables declaration - do not modify
private javax.swing.JButton btProcessar;
private com.toedter.calendar.JCalendar dtFinal;
private com.toedter.calendar.JCalendar dtInicio;
private javax.swing.ButtonGroup grupoSelecaoStatus;
private javax.swing.JInternalFrame jInternalFrame1;
private javax.swing.JLabel jLabel5;
private javax.swing.JLabel jLabel6;
private javax.swing.JPanel jPanel4;
// End of variables declaration
}
