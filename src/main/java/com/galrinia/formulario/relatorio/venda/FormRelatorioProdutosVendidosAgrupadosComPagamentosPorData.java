/*
 * Builds a borderless dialog with two calendars for a start and an end date, and a button that
 * runs RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData over that range through
 * ExecutorRelatorio. getInstancia creates one static instance lazily and reuses it. The Escape key
 * disposes the dialog and clears that instance, so a new one is built next time. chamarFormDialog
 * shows any given dialog centered and modal.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData extends JDialog
{
    private JDialog janela;
    private static FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData formRelatorioProdutosVendidosAgrupadosComPagamentosPorData;
    private ProdutoRepository repository;
    
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel4;
    
    public FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData()
    {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false flag binds the key press rather than its release. WHEN_IN_FOCUSED_WINDOW makes
        // Escape work whichever component inside the dialog holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                janela = null;
                // Clearing the static reference before dispose makes the next getInstancia call
                // build a fresh dialog instead of returning this disposed one.
                formRelatorioProdutosVendidosAgrupadosComPagamentosPorData = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
    }
    
    public static FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData getInstancia()
    {
        if (formRelatorioProdutosVendidosAgrupadosComPagamentosPorData == null)
        {
            formRelatorioProdutosVendidosAgrupadosComPagamentosPorData = new FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData();
        }
        return formRelatorioProdutosVendidosAgrupadosComPagamentosPorData;
    }
    
    private void initComponents()
    {
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // setUndecorated must run while the dialog is not yet displayable, and pack at the end of
        // this method makes it displayable, so this call has to stay before it.
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório de Vendas de Produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
        dtInicio.setFont(new java.awt.Font("Dialog", 0, 14));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 300, 300));
        dtFinal.setFont(new java.awt.Font("Dialog", 0, 14));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 30, 300, 300));
        btProcessar.setFont(new java.awt.Font("Arial", 0, 36));
        // getResource returns null if the image is not on the classpath, and ImageIcon then
        // throws, so a missing icon stops the dialog from being built at all.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 690, 50));
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 0, 210, 30));
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -4, 210, 30));
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        // Sizes the dialog to the layout's preferred size. The widest extent is the button's 0 +
        // 690 = 690 and the deepest is 340 + 50 = 390, so the content area comes to 690 by 390,
        // plus the internal frame's border and title bar.
        pack();
        
    }
    
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt)
    {
        chamarRelatorio();
    }
    
    public void chamarRelatorio()
    {
        // Passes the two selected dates, start first, to the report constructor and hands the
        // report to ExecutorRelatorio. No ordering check between the dates is made here.
        RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData relatorio = new RelatorioDeVendasDetalhadasAgrupadoComPagamentosPorData(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
        
    }
    
    /**
     * Centers the given dialog on the screen (a null reference component), makes it modal and
     * shows it. Modality is set before setVisible because, for a modal dialog, setVisible(true)
     * blocks the caller until the dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario)
    {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    
}
