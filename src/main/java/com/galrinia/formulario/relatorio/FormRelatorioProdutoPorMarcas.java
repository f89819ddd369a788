/*
 * Shows one report dialog at a time, where the user picks a product brand from a combo box and
 * runs the products-by-brand report for it. Construction lays out the components, binds Escape to
 * close the dialog and then replaces the combo's placeholder entries with the brands returned by
 * ProdutoMarcaRepository. Pressing the button casts the selected entry to ProdutoMarca, wraps it
 * in a report object and hands that to ExecutorRelatorio. The cached instance lives in a static
 * field that getInstancia fills lazily and the Escape action empties, so reopening after Escape
 * queries the brands again.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosPorMarcaSQL;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated JDialog; the embedded JInternalFrame supplies the frame and title bar the user sees.
 */
public class FormRelatorioProdutoPorMarcas extends JDialog {
    
    private JDialog janela ;
    /**
     * Held between calls to getInstancia; cleared only when Escape closes the dialog.
     */
    private static FormRelatorioProdutoPorMarcas formRelatorioProdutoPorMarcas;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    /**
     * Creates new form
     */
    public FormRelatorioProdutoPorMarcas() {
        
        // Creates txtMarca, which listarMarcas at the end of the constructor depends on.
        initComponents();
        setIconImage( new IconeSistema().iconeDoSistema() );
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
          @Override
            public void actionPerformed(ActionEvent e) {
            // Clearing the static field before dispose makes the next getInstancia call build a
            // fresh dialog instead of returning the disposed one.
            janela = null;        
            formRelatorioProdutoPorMarcas = null;
            dispose();        
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Runs after initComponents so the real ProdutoMarca entries overwrite the "ITEM"/"TESTE"
        // strings; a leftover String would make the cast in chamarRelatorio throw
        // ClassCastException.
        listarMarcas();
    }
    
    /**
     * Reuses the cached dialog, so brands added after it was built only appear after Escape has
     * cleared the cache.
     */
    public static FormRelatorioProdutoPorMarcas getInstancia(){
        if( formRelatorioProdutoPorMarcas == null )
            formRelatorioProdutoPorMarcas = new FormRelatorioProdutoPorMarcas( );
        
        return formRelatorioProdutoPorMarcas;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.     
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        txtMarca = new JComboBox<>();
        jLabel45 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // -1 width and height in AbsoluteConstraints mean the panel keeps its preferred size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Por Marcas");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        txtMarca.setBackground(new Color(255, 255, 204));
        txtMarca.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        txtMarca.setModel(new DefaultComboBoxModel<>(new String[] { "ITEM", "TESTE" }));
        txtMarca.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtMarca, new AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Marca do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new AbsoluteConstraints(10, 80, 460, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;

    /**
     * Fetches all brands matched by an empty ProdutoMarcaFiltro. A failing query is recorded by
     * ErroERPUtil and leaves the initial empty list in place, so the combo is cleared and stays
     * empty.
     */
    private void listarMarcas() {
          ProdutoMarcaFiltro filtro = new  ProdutoMarcaFiltro();
          ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
          List<ProdutoMarca> list = new LinkedList<>();
          try{
              list =   repository.filtrados(filtro);
          }catch(Exception e){
                ErroERPUtil erroERPUtil = new ErroERPUtil(); 
            erroERPUtil.gravar(e); 
          }
          txtMarca.removeAllItems(); 
          list.stream().forEach(grupo -> {     
            // Adds the model object itself; the combo displays its toString and returns the object
            // from getSelectedItem.
            txtMarca.addItem(grupo);     
            
          });           
    }    
                    
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel45;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JComboBox txtMarca;

    
    /**
     * The selection is cast to ProdutoMarca; if the combo is empty, the value passed on is null.
     */
    public void chamarRelatorio(){                
        RelatorioProdutosPorMarcaSQL relatorio = new  RelatorioProdutosPorMarcaSQL((ProdutoMarca)txtMarca.getSelectedItem());        
        ExecutorRelatorio.executar(relatorio);
    }

}
